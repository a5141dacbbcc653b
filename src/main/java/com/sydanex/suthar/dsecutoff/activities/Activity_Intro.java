/*
 * Shows a four-page intro in a ViewPager. The button advances one page per tap. A tap on the last
 * page commits IS_FIRST_LAUNCH as false through PreferenceStore, starts Activity_Main_Options and
 * finishes. The page change listener relabels the button "start" on the last page and "next" on
 * the others, and the inner adapter inflates each page from pageLayouts.
 */
package com.sydanex.suthar.dsecutoff.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.prefs.PreferenceStore;

import com.sydanex.suthar.dsecutoff.R;

public class Activity_Intro extends AppCompatActivity {

    public ViewPager viewPager;
    public int[] pageLayouts;
    public Button nextButton;
    public PreferenceStore preferences;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);


        // Task Description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Title
            //Indicator icon
            //Indicator color
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription("DSECutoff", icon, getResources().getColor(R.color.white));
            this.setTaskDescription(taskDesc);
        }

        preferences = new PreferenceStore(context);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        nextButton = (Button) findViewById(R.id.btn_next);

        // Full-screen mode hides the status bar for the whole intro.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Layouts for welcome screen
        pageLayouts = new int[]{
                R.layout.intro_layout1,
                R.layout.intro_layout2,
                R.layout.intro_layout3,
                R.layout.intro_layout4
        };

        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Registering the page change listener
        viewPager.addOnPageChangeListener(pageChangeListener);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the last page, index 3, this gives 4, which is not less than 4, so the else
                // branch ends the intro.
                int currentItem = viewPager.getCurrentItem() + 1;
                if (currentItem < pageLayouts.length) {
                    viewPager.setCurrentItem(currentItem);
                } else {
                    // commit writes synchronously, so the flag is stored before the next activity
                    // starts.
                    preferences.editor.putBoolean("IS_FIRST_LAUNCH", false);
                    preferences.editor.commit();
                    Intent mainOption = new Intent(Activity_Intro.this, Activity_Main_Options.class);
                    startActivity(mainOption);
                    finish();
                }
            }
        });
    }

    /**
     * Initialised when the activity object is built, before onCreate, so it is non-null when
     * registered. Its methods read pageLayouts and nextButton, which onCreate sets before
     * registration.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Index 3 is the last of the four pages and shows "start"; swiping back to an earlier
            // page restores "next".
            if (i == pageLayouts.length - 1) {
                nextButton.setText(getString(R.string.start));
            } else {
                nextButton.setText(getString(R.string.next));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * A non-static inner class, so it reads the activity's pageLayouts; its page count always
     * matches the button logic.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reassigned on each call from the activity's inflater.
            inflater = getLayoutInflater();
            // Inflated with attachToRoot false and then added by hand, so the page view itself is
            // returned as the key object.
            View view = inflater.inflate(pageLayouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the view, so identity comparison matches page
            // to view.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added when the pager drops a page.
            container.removeView((View) object);
        }
    }
}
