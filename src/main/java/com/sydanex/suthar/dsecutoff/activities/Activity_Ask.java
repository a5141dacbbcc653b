/*
 * Screen where a user sends a question: the name, email and message are checked one field at a
 * time, then a loader the user cannot cancel is shown and a POST QueryRequest is queued on the
 * shared Volley queue. The success and error listeners both receive this activity. The loader is
 * kept in the dialog field, so it stays reachable after the click handler returns. Tapping a field
 * clears its error, the back button finishes the activity, and three icons open external profiles,
 * falling back to a browser when the matching app is missing.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dashboard.AskErrorListener;
import app.dashboard.AskSuccessListener;
import app.dashboard.QueryRequest;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity_Ask extends AppCompatActivity {

    public Button submitbutton;
    public ImageButton backbutton;
    public TextInputLayout tilname, tilemail, tiltext;
    public TextInputEditText etname, etemail, ettext;
    public ImageView iv_insta, iv_twitter, iv_github;
    public ConstraintLayout askLayout;
    public Context activityContext;
    public TextView ask_succes_text;
    public String askTime;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);

        // TaskDescription exists only from API 21, so older devices skip setting the recents
        // label, icon and colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", icon, getResources().getColor(R.color.white));
            setTaskDescription(taskDesc);
        }

        submitbutton = (Button) findViewById(R.id.btnsubmit);
        backbutton = (ImageButton) findViewById(R.id.imageButton);

        tilname = (TextInputLayout) findViewById(R.id.tilname);
        tilemail = (TextInputLayout) findViewById(R.id.tilemail);
        tiltext = (TextInputLayout) findViewById(R.id.tiltext);

        etemail = (TextInputEditText) findViewById(R.id.etemail);
        etname = (TextInputEditText) findViewById(R.id.etname);
        ettext = (TextInputEditText) findViewById(R.id.ettext);

        iv_insta = (ImageView) findViewById(R.id.iv_instagram);
        iv_twitter = (ImageView) findViewById(R.id.iv_twitter);
        iv_github = (ImageView) findViewById(R.id.iv_github);

        askLayout = (ConstraintLayout) findViewById(R.id.cl_ask);
        // Kept as a field so the dialog builder in the submit handler can reach the activity
        // context.
        activityContext = this;
        ask_succes_text = findViewById(R.id.ask_succes_text);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, and nothing typed here
                // is kept.
                finish();
            }
        });

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, so only one field shows an
                // error per tap.
                if (etname.getText().toString().isEmpty()) {
                    tilname.setError("Please enter name");
                    etname.requestFocus();
                } else if (etemail.getText().toString().isEmpty()) {
                    tilemail.setError("Please enter email");
                    etemail.requestFocus();
                } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etemail.getText().toString()).matches()) {
                    tilemail.setError("Invalid email address");
                    etemail.requestFocus();
                } else if (ettext.getText().toString().isEmpty()) {
                    tiltext.setError("Please enter some text");
                    ettext.requestFocus();
                } else {
                    // The time of the question, on a 24-hour clock.
                    askTime = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());

                    // Built on the activity context because an AlertDialog needs an activity
                    // window, not an application context.
                    final AlertDialog.Builder loaderBuilder = new AlertDialog.Builder(Activity_Ask.this.activityContext);

                    // Inflated with a null parent because the dialog supplies its own window when
                    // setView is called.
                    final View layout = getLayoutInflater().inflate(R.layout.cust_loader, null);

                    loaderBuilder.setView(layout);
                    // the loader cannot be cancelled by the user
                    loaderBuilder.setCancelable(false);

                    dialog = loaderBuilder.create();
                    // A transparent window background leaves only the inflated loader layout
                    // visible, without the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Shown before the request is queued; the dialog field keeps this dialog
                    // reachable once the handler has returned.
                    dialog.show();

                    // Both listeners receive this activity itself, which gives them access to its
                    // public fields such as dialog and ask_succes_text.
                    QueryRequest queryRequest = new QueryRequest(Activity_Ask.this, Request.Method.POST, "https://www.cutoff-api.example/dsecutoff/api/ask_query.php", new AskSuccessListener(Activity_Ask.this), new AskErrorListener(Activity_Ask.this));
                    VolleySingletone.getInstance().addToRequestQueue(queryRequest);
                }
            }
        });

        // setErrorEnabled(false) hides the error left by a failed submit check; a later failed
        // check calls setError again, which turns the error back on.
        etname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tilname.setErrorEnabled(false);
            }
        });

        etemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tilemail.setErrorEnabled(false);
            }
        });

        ettext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiltext.setErrorEnabled(false);
            }
        });

        iv_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("http://instagram.com/_u/sampleuser");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is not installed, and the catch then
                // opens the web profile without any package restriction.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/sampleuser")));
                }
            }
        });

        iv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This custom scheme resolves only if an app that registers it is installed;
                // otherwise the catch opens the https profile in a browser.
                Uri twitterUri = Uri.parse("twitter://user?screen_name=sampleuser");
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, twitterUri);
                try {
                    startActivity(twitterIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/sampleuser")));
                }
            }
        });

        iv_github.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.github.com/sampleuser"));
                // The chooser asks the user which browser to use on every tap, instead of going
                // straight to a default one.
                Intent chooserIntent = Intent.createChooser(browserIntent, "Select browser");
                startActivity(chooserIntent);
            }
        });
    }
}
