/*
 * Shows either a fees list or a city-based cutoff list, chosen by whether the "activity_name"
 * intent extra equals "Fees Structure". In fees mode onCreate opens a loading dialog and queues a
 * POST request on the shared Volley queue. In cutoff mode it first asks for a city, and picking
 * one queues the cutoff request and opens the loader. The static showFeesList and showCutoffList
 * set dataLoaded, attach an adapter over cutoffItems and cancel the loader. The loader's dismiss
 * listener finishes the activity whenever dataLoaded is still false, so dataLoaded must be set
 * before the loader is cancelled.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.college.ui.CollegeListAdapter;
import app.college.ui.FeesListAdapter;
import app.dashboard.CutoffDataRequest;
import app.dashboard.CutoffSearchListener;
import app.dashboard.CutoffSearchRequest;
import app.dashboard.ErrorToastListener;
import app.dashboard.InstituteListListener;
import app.dashboard.InstituteListRequest;
import app.dashboard.InstituteListWithEmptyToastListener;
import app.dashboard.InstituteSearchRequest;
import app.dashboard.NoInternetToastListener;
import app.model.Institute;

import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

import java.util.ArrayList;

public class Activity_Dashboard extends AppCompatActivity {
    /**
     * Holds the activity itself; dialogs and adapters are built with it.
     */
    public Context context = this;
    public RecyclerView.Adapter adapter;
    public ArrayList<Institute> cutoffItems;
    /**
     * Stays null until onCreate reads the intent extra; every later mode check calls equals on it.
     */
    public String activityName = null;
    public RecyclerView recyclerView;
    public AlertDialog loadingDialog;
    /**
     * Index into cities of the chosen city, or -1 when none has been chosen yet. It is passed as
     * the checked item of the city dialog, where -1 checks nothing, and the dialog's cancel
     * listener reads it.
     */
    public int selectedCityIndex = -1;
    /**
     * activityName with every "(" and ")" removed, so "A (B)" becomes "A B"; only
     * CollegeListAdapter receives it.
     */
    public String cleanedActivityName = null;
    /**
     * False while a load is pending; the loader's dismiss listener finishes the activity unless
     * this is true.
     */
    public boolean dataLoaded = false;
    /**
     * Order matters: the dialog's "which" index reads this array directly, so index 1 sends
     * "Pune".
     */
    public String[] cities = new String[]{"Amravati", "Pune", "Mumbai", "Nagpur", "Shegaon", "Akola", "Pusad",
            "Yavatmal", "Buldhana", "Aurangabad", "Nanded", "Latur", "Thane", "Jalgaon", "Nashik", "Ahmednagar",
            "Sangli", "Bhusawal", "Kolhapur", "Satara", "Solapur", "Washim", "Osmanabad", "Chandrapur",
            "Ratnagiri", "Sangamner", "Karad", "Jaysingpur", "Kopargaon", "Shirgaon"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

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
        // The extra is required: if it is missing, getStringExtra gives null and the replace call
        // below throws NullPointerException.
        activityName = getIntent().getStringExtra("activity_name");

        cleanedActivityName = activityName.replace("(", "");
        cleanedActivityName = cleanedActivityName.replace(")", "");


        // Only the exact string "Fees Structure" selects fees mode; any other value gives cutoff
        // mode here and in every later check.
        if (activityName.equals("Fees Structure")) {
            toolbar.setSubtitle("Fees Structure");
        } else {
            toolbar.setSubtitle("Direct 2nd Year Cutoffs");
        }
        setSupportActionBar(toolbar);


        // This one list object is handed to each adapter, so adapters built later see whatever it
        // holds at that time.
        cutoffItems = new ArrayList<>();

        /* *******************************RecyclerView************************************ */

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The list's over-scroll mode is set before the item animator is set.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        DefaultItemAnimator defaultAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultAnimator);


        // The loader is shown before the request is queued, so loadingDialog exists when
        // showFeesList cancels it without a null check.
        if (activityName.equals("Fees Structure")) {

            showLoader();

            // Hitting Fees api
            Request<String> feesRequest = new InstituteListRequest(Activity_Dashboard.this, Request.Method.POST,
                    "https://www.dsecutoff-server.example/app/dsecutoff/api/loadclgfees.php",
                    new InstituteListListener(Activity_Dashboard.this),
                    new ErrorToastListener(Activity_Dashboard.this));

            // TimeOut
            feesRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            // Adding request in Volley Request Queue
            VolleySingletone.getInstance().addToRequestQueue(feesRequest);
        } else {
            // Cutoff mode loads nothing until a city is picked; the loader appears only after a
            // choice.
            showCityDialog();
        }
    }

    /**
     * Called from onCreate and from the location menu item, and builds a new dialog on each call.
     */
    public final void showCityDialog() {
        AlertDialog.Builder selectCityBuilder = new AlertDialog.Builder(context);
        // Dialog parameters: title, single-choice city list, checked item
        selectCityBuilder.setTitle("Select City");

        // Each tap resets dataLoaded, so a new loader dismissed before data arrives finishes the
        // activity, even if an earlier city's list was already shown.
        DialogInterface.OnClickListener cityListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                /********************************** For Cutoff **********************************************/
                dataLoaded = false;
                // Stored so a reopened dialog shows this city as checked and a later cancel keeps
                // the activity open.
                selectedCityIndex = which;
                String city = cities[which];

                // The retry policy used here and for the other requests gives a 5000 ms timeout,
                // one retry and multiplier 1.0, so Volley's retry waits 5000 + 5000 × 1.0 = 10000
                // ms.
                Request<String> dRequest = new CutoffDataRequest(Activity_Dashboard.this, Request.Method.POST,
                        "https://www.dsecutoff-server.example/app/dsecutoff/api/loaddata.php",
                        new CutoffSearchListener(Activity_Dashboard.this),
                        new ErrorToastListener(Activity_Dashboard.this), city);

                // TimeOut
                dRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

                // Adding request in Volley Request Queue
                VolleySingletone.getInstance().addToRequestQueue(dRequest);

                // The city dialog is closed before showLoader replaces loadingDialog with a new
                // dialog.
                dialog.dismiss();
                showLoader();
            }
        };
        selectCityBuilder.setSingleChoiceItems(cities, selectedCityIndex, cityListener);

        AlertDialog dialog = selectCityBuilder.create();
        dialog.show();
        // Set after show, but still on the UI thread and before any user input. With no city
        // chosen, a back press or outside tap finishes the activity because nothing would be
        // shown; otherwise the current list stays.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (selectedCityIndex == -1) {
                    finish();
                } else
                    dialog.dismiss();
            }
        });
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The list adapter is rebuilt on configuration changes. As in onCreate, only "Fees
        // Structure" gets FeesListAdapter; every cutoff year keeps CollegeListAdapter.
        if (!activityName.equals("Fees Structure")) {
            // Before any data arrives, cutoffItems is empty, so this shows an empty list.
            adapter = new CollegeListAdapter(context, cutoffItems, cleanedActivityName);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new FeesListAdapter(context, cutoffItems);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem filterItem = menu.findItem(R.id.filter_search);
        MenuItem locationItem = menu.findItem(R.id.location);

        // The filter item is hidden in both modes.
        filterItem.setVisible(false);

        // Fees mode has no city choice, so the location item is hidden.
        if (activityName.equals("Fees Structure")) {
            locationItem.setVisible(false);
        }

        // Requires the search item's action view to be an androidx SearchView; any other type
        // makes this cast throw ClassCastException.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search...");
        // search_src_text and search_close_btn are the appcompat ids of the query field and the
        // clear button inside SearchView.
        AutoCompleteTextView searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Accessing other icon within search view
        ImageView iconClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // SRC_ATOP keeps the icon's shape and replaces its colour with colorPrimary.
        iconClose.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // onQueryTextSubmit is called when a query is submitted; onQueryTextChange on each text
        // change, which is ignored. Returning false from either leaves the default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Each mode posts the trimmed query to its own endpoint with its own listener
                // pair. Neither path shows the loader or resets dataLoaded, so a failed search
                // does not close the screen.
                if (activityName.equals("Fees Structure")) {

                    // Surrounding spaces are removed, so "  abc " is sent as "abc".
                    query = query.trim();
                    Request<String> dRequest = new CutoffSearchRequest(Activity_Dashboard.this, Request.Method.POST,
                            "https://www.dsecutoff-server.example/app/dsecutoff/api/loaddatabynamefees.php",
                            new InstituteListWithEmptyToastListener(Activity_Dashboard.this),
                            new NoInternetToastListener(Activity_Dashboard.this),
                            query);

                    // TimeOut
                    dRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

                    // Adding request in Volley Request Queue
                    VolleySingletone.getInstance().addToRequestQueue(dRequest);
                } else {
                    query = query.trim();
                    Request<String> dRequest = new InstituteSearchRequest(Activity_Dashboard.this, Request.Method.POST,
                            "https://www.dsecutoff-server.example/app/dsecutoff/api/loaddatabyname.php",
                            new CutoffSearchListener(Activity_Dashboard.this),
                            new NoInternetToastListener(Activity_Dashboard.this), query);

                    // TimeOut
                    dRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

                    // Adding request in Volley Request Queue
                    VolleySingletone.getInstance().addToRequestQueue(dRequest);
                }

                // Dismissing keyboard and collapsing the search view
                if (!searchView.isIconified()) {
                    // Iconifying clears the query and collapses the view, which also hides the
                    // keyboard.
                    searchView.setIconified(true);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }


    /**
     * Only the location item does anything. Every item returns true, so the superclass handling is
     * never reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.location:
                showCityDialog();
        }
        return true;
    }


    /**
     * Each call creates a new dialog and overwrites loadingDialog, so only the latest one is
     * cancelled by the show methods.
     */
    public final void showLoader() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        View dialogView = getLayoutInflater().inflate(R.layout.cust_loader, null);
        alertDialogBuilder.setView(dialogView);

        loadingDialog = alertDialogBuilder.create();
        // Touches outside are ignored, but back still cancels the dialog, which dismisses it; with
        // dataLoaded false that finishes the activity.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!dataLoaded)
                    finish();
            }
        });
        // The transparent window leaves only the cust_loader layout visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
    }


    /**
     * dataLoaded must be true before cancel, because cancel dismisses the dialog and onDismiss
     * would otherwise finish the activity. This method requires showLoader to have run first.
     */
    public static void showFeesList(Activity_Dashboard activity) {
        activity.dataLoaded = true;
        activity.adapter = new FeesListAdapter(activity.context, activity.cutoffItems);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.loadingDialog.cancel();
    }

    /**
     * Same order as showFeesList: set the flag, attach a CollegeListAdapter built with
     * cleanedActivityName, then cancel the loader.
     */
    public static void showCutoffList(Activity_Dashboard activity) {
        activity.dataLoaded = true;
        activity.adapter = new CollegeListAdapter(activity.context, activity.cutoffItems, activity.cleanedActivityName);
        activity.recyclerView.setAdapter(activity.adapter);
        // This guard lets the method run even when no loader was ever created.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.cancel();
        }
    }
}
