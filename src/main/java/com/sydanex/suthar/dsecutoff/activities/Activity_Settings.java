/*
 * Lists the settings actions from the options array through SettingsAdapter and runs the action
 * that matches the tapped row's position; the back button finishes the activity. Positions 0 and 1
 * delete files in the app's external files folder. The other positions hand off through intents to
 * share, store, email, browser or the about screen.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.college.ui.SettingsAdapter;

import com.sydanex.suthar.dsecutoff.R;

import java.io.File;

public class Activity_Settings extends AppCompatActivity {

    public ListView listView;
    public ImageButton backButton;

    /**
     * Row positions in onItemClick follow this order, so inserting or reordering entries changes
     * which action a row triggers.
     */
    public String[] options = {"Clear fees structures", "Clear all data", "Share App", "Rate us", "Feedback", "Privacy Policy", "App info"};
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Assigned before the listeners are set; they read it when a row is tapped.
        context = this;

        backButton = findViewById(R.id.imageButton);
        listView = findViewById(R.id.listview);

        // define and set listview adapter
        SettingsAdapter adapter = new SettingsAdapter(this, options);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Deletes only top-level entries whose name contains "fees"; for example,
                // fees_2018.pdf is removed and cutoff_2019.pdf stays. File.delete does not
                // recurse, so a non-empty directory with a matching name is left in place. The
                // toast appears whether or not anything was removed.
                if (position == 0) {
                    // del folder content
                    File file = context.getApplicationContext().getExternalFilesDir("");
                    // The folder is null when storage is not available, and list returns null when
                    // the directory is missing or unreadable; both are handled as an empty folder.
                    String[] children = file == null ? null : file.list();
                    if (children != null) {
                        for (String s : children) {
                            File file1 = new File(file, s);
                            String nm = file1.getName();
                            if (nm.contains("fees")) {
                                file1.delete();
                            }
                        }
                    }
                    Toast.makeText(context, "Data cleared...", Toast.LENGTH_SHORT).show();
                } else if (position == 1) {
                    // del folder content
                    File file = context.getApplicationContext().getExternalFilesDir("");
                    String[] children = file == null ? null : file.list();
                    // Same walk without the name filter: every top-level entry is deleted except
                    // non-empty directories, which File.delete cannot remove.
                    if (children != null) {
                        for (String s : children) {
                            File file1 = new File(file, s);
                            file1.delete();
                        }
                    }
                    Toast.makeText(context, "Data cleared...", Toast.LENGTH_SHORT).show();
                } else if (position == 2) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "For direct second year engineering cutoffs and fees structure, download DSECutoff app from the link given below : https://play.google.com/store/apps/details?id=com.example.dsecutoff";
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "Share Content With..."));
                } else if (position == 3) {

                    // Tries the store app through the market scheme first. If no activity handles
                    // that, the ActivityNotFoundException branch opens the store web page instead.
                    String packageName = getApplicationContext().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                } else if (position == 4) {

                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email; the subject is preset and the body is left empty.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:support@mail.example"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(Intent.createChooser(emailIntent, "Select app"));
                } else if (position == 5) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy/"));
                    startActivity(Intent.createChooser(intent, "Select browser"));
                } else if (position == 6) {
                    // Opens the about screen on top of this one, so back returns here.
                    startActivity(new Intent(Activity_Settings.this, Activity_About.class));
                }
            }
        });
    }
}
