/*
 * Entry screen that starts SplashThread once access to the network state is settled. On
 * Marshmallow and later it first requests ACCESS_NETWORK_STATE and starts the thread only from the
 * permission callback, and only when the permission is granted. On older versions it starts the
 * thread directly. A denial shows a blocking dialog whose OK button relaunches this activity in a
 * fresh task, which asks again.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.dashboard.SplashThread;
import app.prefs.PreferenceStore;

import com.sydanex.suthar.dsecutoff.R;

public class Activity_Splash extends AppCompatActivity {

    public Context context = this;
    public PreferenceStore helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper = new PreferenceStore(context);

        // Marshmallow-----------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 123 is passed with the request but never checked in
            // onRequestPermissionsResult, which handles every result the same way.
            int ACCESS_NETWORK_STATE = 123;
            requestPermissions(new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, ACCESS_NETWORK_STATE);
        } else {
            new SplashThread(this).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted; that is handled as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Execute Code for permission GRANTED
            new SplashThread(this).start();
        } else {
            // Execute Code for permission Denied
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please provide required permissions for app");

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, Activity_Splash.class);
                    // CLEAR_TASK together with NEW_TASK clears the current task, so the relaunched
                    // splash is its only activity and its onCreate makes the permission request
                    // again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
            AlertDialog dlg = alertDialog.create();
            dlg.show();
        }
    }
}
