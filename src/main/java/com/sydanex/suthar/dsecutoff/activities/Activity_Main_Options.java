/*
 * Shows the home screen: a vertical list of eight fixed option cards, a share item in the toolbar
 * menu, a double-press exit on back, and an in-app review prompt driven by a stored launch
 * counter. onCreate sets up the views and the card list, then calls checkConnectionAndVersion.
 * That method either shows a retry dialog when offline, or shows a blocking loader and posts a
 * version request through the shared Volley queue. The request's listeners receive this activity.
 * The static helpers showUpdateDialog and populateList work on its public fields (loaderDialog,
 * alertBuilder, recyclerView, cardItems), so onCreate and the loader setup must run before them.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.college.ui.DashboardAdapter;
import app.dashboard.DismissClickListener;
import app.dashboard.UpdateClickListener;
import app.dashboard.VersionErrorListener;
import app.dashboard.VersionResponseListener;
import app.model.Branch;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

import java.util.ArrayList;

public class Activity_Main_Options extends AppCompatActivity {
    public static final int retryIndex = 0;
    public Context context = this;
    public RecyclerView recyclerView;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo = null;
    /**
     * Filled from the installed package in checkConnectionAndVersion and passed to
     * VersionResponseListener; it stays 0 if the package lookup fails on the first call.
     */
    public int versionCode;
    /**
     * Created once in onCreate and reused by showUpdateDialog, so each later call overwrites the
     * title, message and buttons set by the one before.
     */
    public AlertDialog.Builder alertBuilder;
    /**
     * Non-cancelable loader built anew on every online check in checkConnectionAndVersion;
     * showUpdateDialog cancels it if it is still showing.
     */
    public AlertDialog loaderDialog;
    public AlertDialog updateDialog;
    /**
     * Eight cards in display order, filled in onCreate and handed to DashboardAdapter by
     * populateList.
     */
    public ArrayList<Branch> cardItems;


    /**
     * Static, so it starts at 0 and keeps its value across instances of this activity within the
     * process; onBackPressed compares it with the current time.
     */
    public static long lastBackPressTime;

    /**
     * Replaces the loader with an update prompt whose buttons use UpdateClickListener and
     * DismissClickListener, both given this activity. loaderDialog and alertBuilder must already
     * exist, or the first line throws NullPointerException. The new dialog is kept in updateDialog
     * on the activity.
     */
    public static void showUpdateDialog(Activity_Main_Options _this) {
        if (_this.loaderDialog.isShowing()) {
            _this.loaderDialog.cancel();
        }
        AlertDialog.Builder builder = _this.alertBuilder;
        builder.setTitle("New version available");
        builder.setMessage("There is newer version of this application available, click on update to upgrade now");
        UpdateClickListener updateClickListener = new UpdateClickListener(_this);
        builder.setPositiveButton("UPDATE", updateClickListener);
        DismissClickListener dismissClickListener = new DismissClickListener(_this);
        builder.setNegativeButton("No, Thanks", dismissClickListener);
        _this.updateDialog = builder.create();
        _this.updateDialog.show();
    }

    /**
     * Binds a new DashboardAdapter over cardItems, attaches the fall-down layout animation and
     * schedules it, so the cards animate in each time this runs. scheduleLayoutAnimation comes
     * after the adapter and controller are set, because it plays that controller on the next
     * layout pass.
     */
    public static void populateList(Activity_Main_Options _this) {
        DashboardAdapter cardViewAdapter = new DashboardAdapter(_this, _this.cardItems);
        _this.recyclerView.setAdapter(cardViewAdapter);

        RecyclerView listView = _this.recyclerView;
        Context context = listView.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        listView.setLayoutAnimation(controller);
        listView.getAdapter().notifyDataSetChanged();
        listView.scheduleLayoutAnimation();
    }

    @Override
    public void onBackPressed() {

        // Exits when the previous press was under 2000 ms ago. For example, presses at t=10000 and
        // t=11500 give 10000+2000 > 11500, so the second press calls ExitHandler.exit. The first
        // press after launch compares against 0 and only shows the toast.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            ExitHandler.exit();
        } else {
            Toast.makeText(context, "Press again to exit", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so a third press is timed from the second press, not the first.
        lastBackPressTime = System.currentTimeMillis();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_options);

        // counter get code
        SharedPreferences sharedpreferences = context.getSharedPreferences("dsecutoff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Launch counter in the private preferences file; a missing key reads as 0, so the first
        // launch stores 1.
        int counter = sharedpreferences.getInt("APP_OPEN_COUNT", 0);
        counter++;
        editor.putInt("APP_OPEN_COUNT", counter);
        // commit writes synchronously, so the re-read in the next check already sees the new
        // count.
        editor.commit();

        // show in-app review
        if (sharedpreferences.getInt("APP_OPEN_COUNT", 0) >= sharedpreferences.getInt("APP_OPEN_COUNT_MAX_REACH", 5)) {

            // Raises the threshold by 15 each time a review is requested. With the default of 5,
            // the prompt comes on launch 5, then on launches 20 and 35.
            editor.putInt("APP_OPEN_COUNT_MAX_REACH", sharedpreferences.getInt("APP_OPEN_COUNT_MAX_REACH", 5) + 15);
            editor.commit();

            // set the state of the Play Core dialog wrapper activity before requesting a review
            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(
                            getPackageName(),
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            // The review flow is requested here and launched once the request succeeds;
            // reviewInfo stays null when the request fails.
            reviewManager = ReviewManagerFactory.create(this);

            reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        reviewManager.launchReviewFlow(Activity_Main_Options.this, reviewInfo);
                    }
                }
            });
        }

        // On Lollipop and later, sets the label, icon and white colour shown for this task in the
        // recents screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", bm, getResources().getColor(R.color.white));
            setTaskDescription(taskDesc);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("DSECutoff");


        // alert dialog build
        alertBuilder = new AlertDialog.Builder(context);

        // recyclerView
        recyclerView = findViewById(R.id.recyclerview);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Tells RecyclerView that its size does not depend on adapter content, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        // card_item elements
        cardItems = new ArrayList<>();
        // DashboardAdapter receives the cards in this order, so the order here is the order they
        // appear on screen.
        cardItems.add(new Branch(R.drawable.ic_cutoff, "Cutoff", "(2018-19)", R.drawable.gradient1));
        cardItems.add(new Branch(R.drawable.ic_cutoff, "Cutoff", "(2019-20)", R.drawable.gradient2));
        cardItems.add(new Branch(R.drawable.ic_cutoff, "Cutoff", "(2020-21)", R.drawable.gradient8));
        cardItems.add(new Branch(R.drawable.ic_fees_structure, "Fees Structure", "(2018-19)", R.drawable.gradient4));
        cardItems.add(new Branch(R.drawable.ic_college, "Colleges Type", "All Engineering colleges", R.drawable.gradient7));
        cardItems.add(new Branch(R.drawable.ic_ask, "Ask", "Doubt in college selection?", R.drawable.gradient5));
        cardItems.add(new Branch(R.drawable.ic_downloads, "Downloads", "All downloaded cutoff PDFs", R.drawable.gradient3));
        cardItems.add(new Branch(R.drawable.ic_settings, "Settings", "App Settings", R.drawable.gradient6));

        // Starts the online check only after the views and cardItems are set up, because
        // populateList and showUpdateDialog read those fields.
        checkConnectionAndVersion();

    }

    /**
     * Decides connectivity from the Wi-Fi and mobile NetworkInfo entries. It then either shows a
     * retry dialog and stops, or shows the loader and queues the version request. Each call builds
     * a fresh loader and a fresh request.
     */
    public final void checkConnectionAndVersion() {

        // network check
        NetworkInfo wifiCheck = null, mobileCheck = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            wifiCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobileCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        }

        // checks
        boolean isConnected = false;
        // A connected Wi-Fi network is enough; mobile counts only if the active network is also
        // reported connected. If the ConnectivityManager is null, both entries stay null and the
        // device is treated as offline.
        if (wifiCheck != null && wifiCheck.isConnected()) isConnected = true;
        else if (mobileCheck != null && mobileCheck.isConnected()) {
            ConnectivityManager reCm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (reCm != null) {
                activeNetwork = reCm.getActiveNetworkInfo();
            }
            if (activeNetwork != null && activeNetwork.isConnected()) isConnected = true;
        }

        // if not connected to internet
        if (!isConnected) {
            // Not cancelable, so the only way out is Retry. Retry calls this method again, which
            // shows another dialog if the device is still offline. The early return skips the
            // loader and the request.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle("Connection Error");
            alertBuilder.setCancelable(false);
            alertBuilder.setMessage("Please connect to the internet and try again...");
            alertBuilder.setPositiveButton(
                    "Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            checkConnectionAndVersion();
                        }
                    }
            );
            alertBuilder.create().show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.cust_loader, null);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        loaderDialog = builder.create();
        // The transparent window background leaves only the inflated loader layout visible.
        loaderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loaderDialog.show();

        // api get version code
        // packageManager
        try {
            // On NameNotFoundException the previous value is kept, which is 0 on the first call.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // VersionResponseListener receives this activity and the installed version code;
        // VersionErrorListener receives this activity.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, "https://api.cutoffs.example/dsecutoff/api/versioncode.php", new VersionResponseListener(this, versionCode), new VersionErrorListener(this)
        );
        // Uses a 5000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
        // waits 5000 ms: at most two attempts, about 10 s in total, before the error listener
        // runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        VolleySingletone.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the share item is handled; any other id falls through and still returns true, which
        // marks the selection as consumed.
        switch (menuItem.getItemId()) {
            case R.id.share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "For direct second year engineering cutoffs and fees structure, download DSECutoff app from the link given below : https://play.google.com/store/apps/details?id=com.example.dsecutoff";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share Content With..."));
                break;
        }
        return true;
    }

}
