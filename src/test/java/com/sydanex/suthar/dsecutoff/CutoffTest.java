/*
 * Drives the cutoff screens end to end against the local HTTPS test server. Each test taps a card
 * on the home screen, picks a city, then checks the listed institute codes, the CAP round dialog
 * and the PDF screen that receives the downloaded file's path. The cutoffs helper is the shared
 * entry point and waits for the dashboard's dataLoaded flag, so no assertion reads a list that is
 * still loading. Downloaded bytes are compared with files under the folder named by the stubs.data
 * system property. Two tests stop the server mid-flow and restart it in a finally block, so the
 * tests after them still find it running.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.dialog;
import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.pick;
import static com.sydanex.suthar.dsecutoff.AppHost.press;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static com.sydanex.suthar.dsecutoff.AppHost.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.college.ui.CollegeListAdapter;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 4: cutoffs by year, city and CAP round, down to the PDF screen. */
public class CutoffTest extends AppTest {

    /** Opens the cutoff card of the home screen and picks a city. */
    private static Activity_Dashboard cutoffs(int card, int city) {
        // card is a position in the home screen's list, and city is a position in the city dialog;
        // in this class, card 0 with city 0 gives codes 3012 to 3014 and card 2 with city 1 gives
        // 6011 to 6013.
        tap(home().recyclerView, card);
        Activity_Dashboard dashboard = follow(Activity_Dashboard.class);
        pick(dialog("Select City"), city);
        // Without this wait the caller could assert on a list that is still empty; the condition
        // turns true once the dashboard marks its data as loaded.
        idleUntil(() -> dashboard.dataLoaded);
        return dashboard;
    }

    private static String[] codes(Activity_Dashboard dashboard) {
        // Maps the loaded items to their id strings in list order, so assertArrayEquals checks
        // both which codes came back and their order.
        return dashboard.cutoffItems.stream().map(c -> String.valueOf(c.id)).toArray(String[]::new);
    }

    private static byte[] data(String file) throws Exception {
        // Reads the expected bytes from the files folder under the stubs.data directory, the same
        // folder the server's get_file.php answers from.
        return Files.readAllBytes(Paths.get(System.getProperty("stubs.data"), "files", file));
    }

    @Test
    public void cityThenCapRoundOpensTheDownloadedPdf() throws Exception {
        Activity_Dashboard dashboard = cutoffs(0, 0);
        assertEquals("Direct 2nd Year Cutoffs", dashboard.getSupportActionBar().getSubtitle());
        assertArrayEquals(new String[]{"3012", "3013", "3014"}, codes(dashboard));

        tap(dashboard.recyclerView, 0);
        AlertDialog rounds = dialog("Select cap round");
        // After card 0 the positive button of the round dialog is visible, while the next test
        // expects it GONE after card 2, so the buttons offered depend on the card that was opened.
        assertEquals(View.VISIBLE, rounds.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The neutral button is the one that leads to the PDF, and the file expected below lies in
        // a cap1 folder.
        press(rounds, DialogInterface.BUTTON_NEUTRAL);

        Activity_Pdf pdf = follow(Activity_Pdf.class);
        File file = new File(pdf.getIntent().getStringExtra("pdf"));
        // The saved name and the server file's name differ, so the local file name and the
        // downloaded content are checked separately.
        assertEquals("3012_C1_2018-19.pdf", file.getName());
        assertArrayEquals(data("cutoff_2018_19/cap1/3012_6.pdf"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void capThreeAndFileSuffixFollowTheYear() throws Exception {
        Activity_Dashboard dashboard = cutoffs(2, 1);
        assertArrayEquals(new String[]{"6011", "6012", "6013"}, codes(dashboard));
        tap(dashboard.recyclerView, 1);
        AlertDialog rounds = dialog("Select cap round");
        assertEquals(View.GONE, rounds.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        press(rounds, DialogInterface.BUTTON_NEUTRAL);

        File file = new File(follow(Activity_Pdf.class).getIntent().getStringExtra("pdf"));
        // The adapter's title holds the server path that was requested (cutoff folder, round
        // folder, code and a suffix); this test checks that the suffix differs from the one in the
        // first test.
        assertEquals("cutoff_2020_21/cap1/6012_4.pdf", ((CollegeListAdapter) dashboard.adapter).title);
        assertArrayEquals(data("cutoff_2020_21/cap1/6012_4.pdf"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void searchAndLocationMenu() {
        Activity_Dashboard dashboard = cutoffs(1, 0);
        SearchView search = (SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // The query has spaces around it and is in lower case, yet exactly one institute must come
        // back, so it has to be trimmed and matched regardless of case somewhere on the way.
        search.setQuery("  konkan ", true);
        idleUntil(() -> dashboard.cutoffItems.size() == 1);
        assertEquals(3201, dashboard.cutoffItems.get(0).id);
        assertTrue(dashboard.adapter instanceof CollegeListAdapter);

        // Choosing a city from the menu replaces the search result with that city's list, so the
        // row count goes from one to two.
        shadowOf(dashboard).clickMenuItem(R.id.location);
        pick(dialog("Select City"), 2);
        idleUntil(() -> dashboard.cutoffItems.size() == 2);
        assertArrayEquals(new String[]{"3201", "3202"}, codes(dashboard));
    }

    @Test
    public void cutoffListStaysACutoffListAfterTurning() {
        Activity_Dashboard dashboard = cutoffs(0, 0);
        // Calling onConfigurationChanged directly simulates a rotation without recreating the
        // activity; the tap that follows checks that rows still open the round dialog.
        dashboard.onConfigurationChanged(new Configuration(dashboard.getResources().getConfiguration()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.adapter instanceof CollegeListAdapter);
        tap(dashboard.recyclerView, 0);
        // The returned dialog is unused; only the lookup by title matters here.
        dialog("Select cap round");
    }

    @Test
    public void failedDownloadOpensNothingAndIsFetchedAgain() throws Exception {
        Activity_Dashboard dashboard = cutoffs(0, 0);
        tap(dashboard.recyclerView, 0);
        // Stopping the server before the round is chosen makes the download fail, and the finally
        // block restarts it even if the wait times out, so the retry below and later tests have a
        // server.
        AppHost.stopServer();
        try {
            press(dialog("Select cap round"), DialogInterface.BUTTON_NEUTRAL);
            idleUntil(() -> "Something went wrong...".equals(toast()));
        } finally {
            AppHost.server.start();
        }
        // No activity start is queued, so a failed download opens no PDF screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same row and round are requested again and must now give the complete file, so a
        // failed attempt does not block a new download.
        tap(dashboard.recyclerView, 0);
        press(dialog("Select cap round"), DialogInterface.BUTTON_NEUTRAL);
        File file = new File(follow(Activity_Pdf.class).getIntent().getStringExtra("pdf"));
        assertArrayEquals(data("cutoff_2018_19/cap1/3012_6.pdf"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unreachableServerToastsNoInternet() throws Exception {
        // Here the server stops before the city is picked, so the list load fails and a different
        // toast is expected than when a file download fails.
        tap(home().recyclerView, 0);
        Activity_Dashboard dashboard = follow(Activity_Dashboard.class);
        AppHost.stopServer();
        try {
            pick(dialog("Select City"), 0);
            idleUntil(() -> "No internet...".equals(toast()));
        } finally {
            AppHost.server.start();
        }
    }
}
