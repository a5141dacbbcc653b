/*
 * Lists engineering colleges chosen by city or by name. On creation the list is empty and a city
 * picker opens. A pick stores its index and name, queues a POST by-city request with the default
 * filter, and shows a loader whose dismissal goes to LoaderDismissListener. The request listeners
 * receive this activity, and showColleges rebuilds the adapter from the colleges list and cancels
 * the loader. The toolbar can reopen the picker, open a filter dialog whose APPLY listener gets
 * six checkboxes, or run a search that sends a by-name request with the same listener types.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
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

import app.college.ui.InstituteAdapter;
import app.dashboard.CollegesByCityRequest;
import app.dashboard.CollegesByNameRequest;
import app.dashboard.CollegesErrorListener;
import app.dashboard.CollegesResponseListener;
import app.dashboard.FilterApplyListener;
import app.dashboard.FilterCancelListener;
import app.dashboard.LoaderDismissListener;
import app.model.College;

import com.sydanex.suthar.dsecutoff.R;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

import java.util.ArrayList;

public class Activity_Colleges_Type extends AppCompatActivity {

    /**
     * Shared with the request listeners; showColleges hands whatever it holds at call time to a
     * new InstituteAdapter, and it starts empty.
     */
    public ArrayList<College> colleges;
    /**
     * Set to the activity itself, so the static helpers and the listeners can build dialogs and
     * adapters from it.
     */
    public Context activityContext = this;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public AlertDialog loadingDialog;
    /**
     * Name of the last picked city, set together with selectedCityIndex.
     */
    public String selectedCity = null;
    /**
     * Cleared when a city is picked and set by showColleges, so it reads false between a pick and
     * the display of its result.
     */
    public boolean cityChosen = false;
    /**
     * -1 means no city has been picked yet; the picker uses this value as its preselected item,
     * and its cancel handler closes the screen while the value is still -1.
     */
    public int selectedCityIndex = -1;

    /**
     * Sent as the string "0" with each new city request.
     */
    public static final int DEFAULT_FILTER = 0;

    /**
     * Picker positions index this array directly, so a selectedCityIndex of 2 means "Mumbai";
     * reordering the array changes which city a stored index refers to.
     */
    public String cities[] = {"Amravati", "Pune", "Mumbai", "Thane", "Yavatmal", "Shegaon", "Akola", "Pusad", "Ratnagiri", "Buldhana", "Dhamangaon", "Satara", "Washim", "Aurangabad", "Nanded", "Latur", "Osmanabad", "Beed", "Jalna", "Parbhani", "Raigad", "Panvel", "Palghar", "Badlapur", "Chandrapur", "Nagpur", "Wardha", "Gondia", "Jalgaon", "Dhule", "Nashik", "Ahmednagar", "Sangamner", "Nandurbar", "Bhusawal", "Karad", "Sangli", "Kolhapur", "Lonavala", "Kondhwa", "Solapur", "Pandharpur"};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleges_type);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", icon, getResources().getColor(R.color.white));
            setTaskDescription(taskDesc);
        }

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setSubtitle("All Engineering colleges");
        getDelegate().setSupportActionBar(mToolbar);

        colleges = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // setHasFixedSize(true) tells RecyclerView that adapter changes never alter its own size,
        // so it can skip a relayout.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The screen opens straight into city selection; cancelling that picker before any pick
        // closes the activity.
        showCityDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, is reported as consumed by the return true below.
        int idone = item.getItemId();
        if (idone == R.id.location) {
            showCityDialog();
        }

        if (idone == R.id.filter_search) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Colleges_Type.this.activityContext);
            // Inflated anew each time the dialog opens, so the checkboxes start from the layout's
            // defaults rather than from the last applied choice.
            final View viewInflated = getLayoutInflater().inflate(R.layout.college_filter_alert, null);

            final CheckBox cb_all = (CheckBox) viewInflated.findViewById(R.id.cb_all);
            final CheckBox cb_ga = (CheckBox) viewInflated.findViewById(R.id.cb_ga);
            final CheckBox cb_g = (CheckBox) viewInflated.findViewById(R.id.cb_g);
            final CheckBox cb_pa = (CheckBox) viewInflated.findViewById(R.id.cb_pa);
            final CheckBox cb_p = (CheckBox) viewInflated.findViewById(R.id.cb_p);
            final CheckBox cb_m = (CheckBox) viewInflated.findViewById(R.id.cb_m);

            viewInflated.setPadding(10, 20, 10, 20);

            // cancelable dialog with a title, APPLY and CANCEL buttons and the filter view
            builder.setCancelable(true);
            builder.setTitle("Filter Options");

            // The listener is given the checkbox views rather than their current values, so it can
            // read them when APPLY is tapped.
            builder.setPositiveButton("APPLY",
                    new FilterApplyListener(Activity_Colleges_Type.this, cb_all, cb_ga, cb_g, cb_pa, cb_p, cb_m));
            builder.setNegativeButton("CANCEL",
                    new FilterCancelListener(Activity_Colleges_Type.this));

            builder.setView(viewInflated);
            builder.create().show();
        }

        return true;
    }

    /**
     * Static, so it takes the activity as an argument; the city and the filter travel inside
     * CollegesByCityRequest, and the results go to listeners built here around the same activity.
     */
    public static void fetchColleges(Activity_Colleges_Type activity_colleges_type, String city, String filter) {

        // Under the retry policy set next, the first attempt times out after 5000 ms, and the
        // single retry waits 5000 + 5000 × 1.0 = 10000 ms before Volley reports the error.
        CollegesByCityRequest collegesRequest = new CollegesByCityRequest(activity_colleges_type, Request.Method.POST, "https://www.cutoff-api.example/dsecutoff/api/getAllCollegesByCity.php", new CollegesResponseListener(activity_colleges_type), new CollegesErrorListener(activity_colleges_type), city, filter);
        // retry policy of the request
        collegesRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        VolleySingletone.getInstance().addToRequestQueue(collegesRequest);
    }

    /**
     * Builds a new InstituteAdapter over the current colleges list and swaps it in, so
     * RecyclerView rebinds every row rather than updating the old adapter.
     */
    public static void showColleges(Activity_Colleges_Type activity_colleges_type) {
        activity_colleges_type.cityChosen = true;
        activity_colleges_type.adapter = new InstituteAdapter(activity_colleges_type.colleges, activity_colleges_type.activityContext);
        activity_colleges_type.recyclerView.setAdapter(activity_colleges_type.adapter);

        // Null until the first city pick creates a loader; cancelling also dismisses the dialog,
        // so the LoaderDismissListener attached in showCityDialog runs.
        if (activity_colleges_type.loadingDialog != null)
            activity_colleges_type.loadingDialog.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search...");

        // search_src_text and search_close_btn are the AppCompat SearchView's own text field and
        // clear button, looked up here so they can be tinted with colorPrimary.
        int searchImgId = R.id.search_src_text;
        AutoCompleteTextView textView = (SearchView.SearchAutoComplete) searchView.findViewById(searchImgId);
        textView.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));

        ImageView v = (ImageView) searchView.findViewById(R.id.search_close_btn);
        v.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Trimming turns "  Pune " into "Pune", and a query made only of spaces is sent as
                // an empty name.
                fetchCollegeByName(s.trim());

                // collapse the search view unless it is already iconified
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                // Returning false leaves SearchView's default submit handling in place after the
                // request is queued.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone sends nothing; this listener queues a request only on submit.
                return false;
            }
        });

        return true;
    }

    public final void showCityDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("Select City");

        DialogInterface.OnClickListener cityListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Reset so the flag stays false until showColleges runs for this pick.
                cityChosen = false;

                selectedCityIndex = item;
                selectedCity = cities[item];
                // A fresh city choice sends DEFAULT_FILTER, so every college type is listed.
                fetchColleges(Activity_Colleges_Type.this, cities[item], String.valueOf(DEFAULT_FILTER));
                dialog.dismiss();
                final AlertDialog.Builder loader = new AlertDialog.Builder(activityContext);

                final View layout = getLayoutInflater().inflate(R.layout.cust_loader, null);

                loader.setView(layout);

                loadingDialog = loader.create();
                // Touches outside do not close the loader, but the back key still cancels it
                // because the dialog stays cancelable, and that also fires the dismiss listener.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnDismissListener(new LoaderDismissListener(Activity_Colleges_Type.this));
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        };

        // single-choice list of the cities with the last chosen one preselected
        // Passing -1 on first open leaves no item preselected.
        builder.setSingleChoiceItems(cities, selectedCityIndex, cityListener);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // With no city ever picked there is nothing to list, so the screen closes; once a
                // city has been picked, cancelling just keeps the current list.
                if (selectedCityIndex == -1) {
                    Activity_Colleges_Type.this.finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Unlike a city pick, this shows no loader and leaves cityChosen and the selected city as they
     * are; it uses the same listener types and the same 5000 ms / 10000 ms retry timing as
     * fetchColleges.
     */
    private void fetchCollegeByName(String name) {

        CollegesByNameRequest collegesRequest = new CollegesByNameRequest(Activity_Colleges_Type.this, Request.Method.POST, "https://www.cutoff-api.example/dsecutoff/api/getAllCollegesByName.php", new CollegesResponseListener(Activity_Colleges_Type.this), new CollegesErrorListener(Activity_Colleges_Type.this), name);
        // retry policy of the request
        collegesRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        VolleySingletone.getInstance().addToRequestQueue(collegesRequest);
    }
}
