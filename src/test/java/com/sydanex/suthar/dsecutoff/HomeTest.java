/*
 * Checks the home screen. With the network up it shows eight cards once loading ends, and the
 * version code reported by the server decides whether an update dialog appears. When offline, no
 * loader dialog or adapter is created until the Connection Error dialog's retry finds a network.
 * An open count kept in the dsecutoff shared preferences drives the review prompt, and two quick
 * back presses kill the process.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.dialog;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.nextStarted;
import static com.sydanex.suthar.dsecutoff.AppHost.press;
import static com.sydanex.suthar.dsecutoff.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/** Job 3: the home screen, its version check, review prompt and exit. */
public class HomeTest extends AppTest {

    @Test
    public void onlineShowsTheEightCards() {
        Activity_Main_Options home = home();
        assertEquals(8, home.recyclerView.getAdapter().getItemCount());
        assertFalse(home.loaderDialog.isShowing());
        // texts gathers the strings shown in the list, and one card's year label must be among
        // them.
        assertTrue(AppHost.texts(home.recyclerView).contains("(2018-19)"));
    }

    @Test
    public void newerVersionAsksForUpdate() {
        // A server version above the app's makes the check offer an update; finally sets it back
        // to 1 so other tests see no dialog.
        AppHost.server.setVersionCode(2);
        try {
            Activity_Main_Options home = Robolectric.setupActivity(Activity_Main_Options.class);
            // The version check answers later, so the test waits for updateDialog to be set before
            // looking for the dialog.
            idleUntil(() -> home.updateDialog != null);
            press(dialog("New version available"), DialogInterface.BUTTON_POSITIVE);
            // The positive button starts a market link for the app's own package.
            assertEquals("market://details?id=com.sydanex.suthar.dsecutoff", nextStarted().getDataString());

            Activity_Main_Options again = Robolectric.setupActivity(Activity_Main_Options.class);
            idleUntil(() -> again.updateDialog != null);
            // The negative button closes the dialog and leaves the eight cards in place.
            press(dialog("New version available"), DialogInterface.BUTTON_NEGATIVE);
            assertFalse(again.updateDialog.isShowing());
            assertEquals(8, again.recyclerView.getAdapter().getItemCount());
        } finally {
            AppHost.server.setVersionCode(1);
        }
    }

    @Test
    public void offlineShowsConnectionErrorUntilRetryFindsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected mobile network is set as both the typed network and the active network,
        // so the app sees no connection whichever it asks for.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        // The current mobile network is kept so it can be restored before the retry.
        NetworkInfo online = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, offline);
        shadowOf(cm).setActiveNetworkInfo(offline);

        Activity_Main_Options home = Robolectric.setupActivity(Activity_Main_Options.class);
        // When offline, loading is skipped, so neither the loader dialog nor the adapter exists
        // yet.
        assertNull(home.loaderDialog);
        assertNull(home.recyclerView.getAdapter());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry is pressed only after the network is back, so a single retry must load all eight
        // cards.
        press(dialog("Connection Error"), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> home.recyclerView.getAdapter() != null);
        assertEquals(8, home.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void reviewIsAskedAtTheFifthOpen() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dsecutoff", Context.MODE_PRIVATE);
        // With the count at 3, the two home() calls below are the fourth and fifth opens: after
        // the fourth the max-reach value is still 5, and after the fifth it has become 20.
        prefs.edit().putInt("APP_OPEN_COUNT", 3).commit();
        Activity_Main_Options fourth = home();
        assertEquals(5, prefs.getInt("APP_OPEN_COUNT_MAX_REACH", 5));

        home();
        assertEquals(20, prefs.getInt("APP_OPEN_COUNT_MAX_REACH", 5));
        ComponentName wrapper = new ComponentName(fourth.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        // A value of 1 is the enabled state, read for the review library's dialog wrapper
        // component in this package.
        assertEquals(1, fourth.getPackageManager().getComponentEnabledSetting(wrapper));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity_Main_Options home = home();
        // The last press time is static, so it is reset to 0 to keep a press from an earlier test
        // from counting as the first one.
        Activity_Main_Options.lastBackPressTime = 0;
        home.onBackPressed();
        assertEquals("Press again to exit", toast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The second press comes right away, well inside the window, so the process is killed.
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
