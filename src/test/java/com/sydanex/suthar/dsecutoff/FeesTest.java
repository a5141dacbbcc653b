/*
 * Tests the fees screen opened from the fourth home card, which lists only institutes that have a
 * fees link. Each link is opened according to its kind: a PDF is downloaded and shown on the PDF
 * screen, an image goes to an outside viewer, and a web page opens in a custom tab when the
 * browser package is installed, otherwise in the app's web screen. The fees helper waits for
 * dataLoaded before any check. One test swaps in a server whose data folder has no fees files,
 * then restores a normal server in finally.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.nextStarted;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static com.sydanex.suthar.dsecutoff.AppHost.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import app.college.ui.FeesListAdapter;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;
import com.sydanex.suthar.dsecutoff.activities.Activity_Webview;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

import stubs.StandInServer;

/** Job 5: the fees list, its search, and each kind of fees link. */
public class FeesTest extends AppTest {

    /**
     * Prefix of the link expected for the web-page row, checked both in the WebView and in the
     * custom tab intent.
     */
    private static final String LINKS = "https://files.cutoff-host.example/fees/";

    private static Activity_Dashboard fees() {
        tap(home().recyclerView, 3);
        Activity_Dashboard dashboard = follow(Activity_Dashboard.class);
        idleUntil(() -> dashboard.dataLoaded);
        return dashboard;
    }

    /**
     * Same mapping as in CutoffTest: ids in list order.
     */
    private static String[] codes(Activity_Dashboard dashboard) {
        return dashboard.cutoffItems.stream().map(c -> String.valueOf(c.id)).toArray(String[]::new);
    }

    @Test
    public void listsInstitutesWithFeesAndKeepsTheListAfterTurning() {
        Activity_Dashboard dashboard = fees();
        assertEquals("Fees Structure", dashboard.getSupportActionBar().getSubtitle());
        // Five institutes that have a fees link, drawn from all cities; the order follows the
        // server's data file.
        assertArrayEquals(new String[]{"3012", "3013", "6011", "6012", "3201"}, codes(dashboard));
        // No wait follows the configuration change, so the adapter type is read right after the
        // call returns.
        dashboard.onConfigurationChanged(new Configuration(dashboard.getResources().getConfiguration()));
        assertTrue(dashboard.adapter instanceof FeesListAdapter);
    }

    @Test
    public void pdfLinkOpensTheDownloadedPdf() throws Exception {
        tap(fees().recyclerView, 0);
        File file = new File(follow(Activity_Pdf.class).getIntent().getStringExtra("pdf"));
        // The saved name carries the current calendar year, so the expected name is built at run
        // time.
        assertEquals("3012_fees_" + Calendar.getInstance().get(Calendar.YEAR) + ".pdf", file.getName());
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stubs.data"), "fees", "3012.pdf")), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void imageLinkOpensAnImageViewerWhenThereIsOne() throws Exception {
        Activity_Dashboard dashboard = fees();
        tap(dashboard.recyclerView, 1);
        // While no activity handles image views, tapping the image row only shows a toast.
        idleUntil(() -> "No image viewer found!".equals(toast()));

        ComponentName viewer = new ComponentName("viewer.example", "viewer.example.ViewImage");
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addDataType("image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(viewer, images);
        tap(dashboard.recyclerView, 1);
        Intent view = nextStarted();
        assertEquals("image/*", view.getType());
        // Only the file name at the end of the data URI is checked.
        assertTrue(view.getData().toString().endsWith("3013_fees_" + Calendar.getInstance().get(Calendar.YEAR) + ".png"));
    }

    @Test
    public void failedPdfOrImageDownloadOpensNothing() throws Exception {
        Activity_Dashboard dashboard = fees();
        // The new data folder holds just the settings and the institute list, so link lookups
        // still work while every fees file request gets a 404.
        Path data = Files.createTempDirectory("no-fees-files");
        for (String file : new String[]{"settings.properties", "institutes.csv"}) {
            Files.copy(Paths.get(System.getProperty("stubs.data"), file), data.resolve(file));
        }
        AppHost.stopServer();
        // The old server is stopped first because every StandInServer binds the same address and
        // port; the new one keeps the same work folder.
        AppHost.server = new StandInServer(data, AppHost.workDir);
        AppHost.server.start();
        try {
            for (int row : new int[]{0, 1}) {
                // The toast record is reset before each tap, so the wait sees this row's toast and
                // not the one left by the previous row.
                ShadowToast.reset();
                tap(dashboard.recyclerView, row);
                idleUntil(() -> "Something went wrong...".equals(toast()));
            }
        } finally {
            // Stops the swapped-in server and has AppHost start one again, so later tests see the
            // full data.
            AppHost.stopServer();
            AppHost.startServer();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void webPageOpensInChromeOrTheWebScreen() throws Exception {
        Activity_Dashboard dashboard = fees();
        tap(dashboard.recyclerView, 2);
        Activity_Webview web = follow(Activity_Webview.class);
        // With no browser package installed, the link loads in the app's own WebView.
        assertEquals(LINKS + "6011.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        // Once the browser package is installed, the same tap starts an intent addressed to it,
        // carrying the custom tabs session extra, instead of opening the web screen.
        shadowOf(dashboard.getPackageManager()).installPackage(chrome);
        tap(dashboard.recyclerView, 2);
        Intent tab = nextStarted();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(LINKS + "6011.html", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void searchFindsByNameAndToastsWhenNothingMatches() {
        Activity_Dashboard dashboard = fees();
        SearchView search = (SearchView) ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("Autonomous", true);
        idleUntil(() -> dashboard.cutoffItems.size() == 2);
        assertArrayEquals(new String[]{"6012", "3201"}, codes(dashboard));

        // The field is opened again before the next query is sent.
        search.setIconified(false);
        search.setQuery("melghat", true);
        // No institute name contains this text, so the list empties and a toast reports it.
        idleUntil(() -> "Data not found, added soon...".equals(toast()));
        assertEquals(0, dashboard.recyclerView.getAdapter().getItemCount());
    }
}
