/*
 * Robolectric tests of the college directory. Each test opens it from the home card at position 4,
 * picks a dialog row and waits for cityChosen. The lists are compared by institute code, in the
 * order the server replied.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.dialog;
import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.pick;
import static com.sydanex.suthar.dsecutoff.AppHost.press;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

import org.junit.Test;

import java.util.Arrays;

/** Job 6: the college directory by city, with its type filter, search and location menu. */
public class CollegesTest extends AppTest {

    /**
     * The argument is a row of the Select City dialog, not a city code; row 0 yields codes 3012 to
     * 3014.
     */
    private static Activity_Colleges_Type colleges(int city) {
        tap(home().recyclerView, 4);
        Activity_Colleges_Type activity = follow(Activity_Colleges_Type.class);
        pick(dialog("Select City"), city);
        idleUntil(() -> activity.cityChosen);
        return activity;
    }

    private static String[] codes(Activity_Colleges_Type activity) {
        // Codes are returned in list order, so the array assertions also check the order.
        return activity.colleges.stream().map(c -> String.valueOf(c.id)).toArray(String[]::new);
    }

    /** Ticks the boxes of the filter dialog and applies it. */
    private static void filter(Activity_Colleges_Type activity, int... boxes) {
        shadowOf(activity).clickMenuItem(R.id.filter_search);
        AlertDialog dialog = dialog("Filter Options");
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(box)).setChecked(true);
        }
        // The wait is on a new adapter object rather than on the list size, which need not change
        // after a filter.
        Object shown = activity.adapter;
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> activity.adapter != shown);
    }

    @Test
    public void cityListsItsCollegesWithCodeNameAndCity() {
        Activity_Colleges_Type activity = colleges(0);
        assertEquals("All Engineering colleges", activity.getSupportActionBar().getSubtitle());
        assertArrayEquals(new String[]{"3012", "3013", "3014"}, codes(activity));
        assertTrue(AppHost.texts(activity.recyclerView).containsAll(Arrays.asList("3013", "Vidarbha Institute of Technology", "Amravati")));
    }

    @Test
    public void filterSendsTheTickedTypes() {
        Activity_Colleges_Type activity = colleges(0);
        // Boxes 1 and 4 are sent as "1,4", and only the first two colleges come back.
        filter(activity, R.id.cb_ga, R.id.cb_p);
        assertArrayEquals(new String[]{"3012", "3013"}, codes(activity));
        // cb_all overrides cb_m, so the default filter brings all three back.
        filter(activity, R.id.cb_all, R.id.cb_m);
        assertArrayEquals(new String[]{"3012", "3013", "3014"}, codes(activity));
        filter(activity, R.id.cb_m);
        assertArrayEquals(new String[]{"3014"}, codes(activity));
    }

    @Test
    public void searchByNameAndLocationMenu() {
        Activity_Colleges_Type activity = colleges(0);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // The query is submitted with spaces around it, and a single Pune match is expected.
        search.setQuery(" sahyadri ", true);
        idleUntil(() -> activity.colleges.size() == 1);
        assertEquals("Pune", activity.colleges.get(0).city);

        shadowOf(activity).clickMenuItem(R.id.location);
        pick(dialog("Select City"), 2);
        // CollegesResponseListener clears and refills the same list object, so waiting on its size
        // tracks the new city's reply.
        idleUntil(() -> activity.colleges.size() == 2);
        assertArrayEquals(new String[]{"3201", "3202"}, codes(activity));
    }
}
