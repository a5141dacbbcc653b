/*
 * Screen that fills two text views, one from a string resource and one from the installed package
 * info, and closes itself from the back image button. It keeps no state and makes no requests.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydanex.suthar.dsecutoff.R;

/**
 * App info: the app's name and its version name.
 */
public class Activity_About extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView appName = findViewById(R.id.about_app_name);
        TextView version = findViewById(R.id.about_version);
        appName.setText(R.string.app_name);
        // The lookup declares a checked exception. If it is thrown, setText is skipped and the
        // version view keeps the text it already had.
        try {
            // Flag 0 asks for no extra package details; only versionName is used, after the
            // "Version " prefix.
            version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        ImageButton backButton = findViewById(R.id.imageButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen closes; the back stack below it is left as it was.
                finish();
            }
        });
    }
}
