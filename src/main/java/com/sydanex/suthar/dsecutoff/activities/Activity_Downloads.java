/*
 * Builds a list of downloaded files from the app's external files directory. If the directory is
 * missing or empty, only a toast is shown. Otherwise the code shows a loading dialog, parses each
 * file name into a CutoffRecord, joins the four-character codes into one comma-separated string
 * and posts it in a single Volley request. Its listener receives the same downloadItems list, and
 * the dialog's dismissal is handled by DownloadsDismissListener.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.dashboard.DownloadsDismissListener;
import app.dashboard.DownloadsErrorListener;
import app.dashboard.DownloadsNameRequest;
import app.dashboard.DownloadsNamesListener;
import app.model.CutoffRecord;

import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

import java.io.File;
import java.util.ArrayList;

public class Activity_Downloads extends AppCompatActivity {
    public Context context = this;
    public RecyclerView recyclerView;
    public boolean loaded = false;
    public AlertDialog loadingDialog;
    /**
     * Holds one CutoffRecord per file, in the order listFiles returns them; the names listener
     * gets this same list.
     */
    public ArrayList<CutoffRecord> downloadItems;

    @Override
    public void onBackPressed() {
        // Back runs ExitActions.onExit and then finishes directly, without the superclass back
        // handling.
        ExitActions.onExit();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        // Task Description

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Title
            //Indicator icon
            //Indicator color
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", icon, getResources().getColor(R.color.white));
            this.setTaskDescription(taskDesc);
        }

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes getSupportActionBar non-null here.
        getSupportActionBar().setTitle("DSECutoff");
        getSupportActionBar().setSubtitle("Downloads");

        downloadItems = new ArrayList<>();

        /* *******************************RecyclerView*********************************** */

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        DefaultItemAnimator defaultAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultAnimator);


        // getExternalFilesDir("") is the app's own external directory, null when storage is not
        // available. listFiles gives null when it cannot be listed; both are treated as empty.
        File dir = context.getApplicationContext().getExternalFilesDir("");
        File files[] = dir == null ? null : dir.listFiles();
        // With no files, no loader, adapter or request is created.
        if (files == null || files.length == 0) {
            Toast.makeText(context, "No Downloaded files", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            View dialogView = getLayoutInflater().inflate(R.layout.cust_loader, null);
            alertDialogBuilder.setView(dialogView);

            loadingDialog = alertDialogBuilder.create();
            // Outside touches are ignored; back can still cancel the loader.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(new DownloadsDismissListener(Activity_Downloads.this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();

            StringBuilder names = new StringBuilder();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                // File names start with a 4-character institute code, a separator, then a
                // 2-character code. A shorter name throws StringIndexOutOfBoundsException here.
                String code = name.substring(0, 4);
                String c_name = name.substring(5, 7);

                // "C1", "C2" and "C3" map to "CAP1" to "CAP3"; any other two characters, such as
                // "X9", become "fees".
                if (c_name.equals("C1"))
                    c_name = "CAP1";
                else if (c_name.equals("C2"))
                    c_name = "CAP2";
                else if (c_name.equals("C3"))
                    c_name = "CAP3";
                else
                    c_name = "fees";

                // This is the same string as name.
                String shortName = files[i].getName();
                // Takes the text between the second "_" and the first ".", so "1234_C1_ab.pdf"
                // gives "ab". With only one "_", the inner indexOf returns -1, the start becomes 0
                // and the whole name before the dot is taken. With no dot, substring throws.
                String year = shortName.substring(shortName.indexOf("_", shortName.indexOf("_") + 1) + 1, shortName.indexOf("."));
                // Takes the extension including its dot, so "x.pdf" gives ".pdf". A name without a
                // dot makes lastIndexOf return -1 and substring throw.
                String format = name.substring(name.lastIndexOf("."));
                downloadItems.add(new CutoffRecord(code, name, c_name, format, year));

                // A comma is added after every code except the last, so two files give "3012,
                // 6012".
                int curr = files.length - 1;
                names.append(code);
                if (i != curr) {
                    names.append(", ");
                }
            }
            String nResult = names.toString();
            // One request carries every code, for example "3012, 6012" for two files.
            DownloadsNameRequest nRequest = new DownloadsNameRequest(Activity_Downloads.this, Request.Method.POST,
                    "https://www.dsecutoff-server.example/app/dsecutoff/api/get_name_downloads.php",
                    new DownloadsNamesListener(Activity_Downloads.this, downloadItems),
                    new DownloadsErrorListener(Activity_Downloads.this), nResult);
            // No retry policy is set here, unlike the dashboard requests, so the request keeps its
            // default policy.
            VolleySingletone.getInstance().addToRequestQueue(nRequest);
        }
    }
}
