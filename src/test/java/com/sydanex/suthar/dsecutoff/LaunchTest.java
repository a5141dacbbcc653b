/*
 * Launches the splash screen, answers its network-state permission request, and follows where the
 * app goes next. On a first launch it goes through the four-page intro; once IS_FIRST_LAUNCH is
 * false it goes straight to home; and when the permission is denied or the result is empty, a
 * DSECutoff dialog restarts the splash. The splash helper reads the request code back from the
 * shadow activity, so the result is delivered only after the request has been made.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.dialog;
import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.nextStarted;
import static com.sydanex.suthar.dsecutoff.AppHost.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.sydanex.suthar.dsecutoff.activities.Activity_Intro;
import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;
import com.sydanex.suthar.dsecutoff.activities.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1 and 2: the splash with its permission, then the intro on the first launch. */
public class LaunchTest extends AppTest {

    private static Activity_Splash splash(int result) {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_NETWORK_STATE", request.requestedPermissions[0]);
        nextStarted(); // the system's permission dialog
        // The result goes straight to the activity with the same request code and permission
        // array, as the system would deliver it after the user's choice.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return splash;
    }

    @Test
    public void firstLaunchGoesThroughTheIntroToHome() {
        Activity_Splash splash = splash(PackageManager.PERMISSION_GRANTED);
        Activity_Intro intro = follow(Activity_Intro.class);
        assertTrue(splash.isFinishing());
        assertEquals(4, intro.viewPager.getAdapter().getCount());

        // Pages run from 0 to 3: three NEXT clicks reach page 3, and then the button reads START.
        for (int page = 1; page < 4; page++) {
            assertEquals("NEXT", intro.nextButton.getText().toString());
            intro.nextButton.performClick();
            // Idling the main looper lets the page change settle before getCurrentItem is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, intro.viewPager.getCurrentItem());
        }
        assertEquals("START", intro.nextButton.getText().toString());
        intro.nextButton.performClick();

        follow(Activity_Main_Options.class);
        assertTrue(intro.isFinishing());
        // Finishing the intro stores IS_FIRST_LAUNCH as false, which is what lets a later launch
        // skip the intro.
        assertFalse(intro.preferences.prefs.getBoolean("IS_FIRST_LAUNCH", true));
    }

    @Test
    public void laterLaunchOpensHome() {
        // The flag is written to the dsecutoff preferences before the splash starts, so the
        // first-launch path is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("dsecutoff", 0).edit().putBoolean("IS_FIRST_LAUNCH", false).commit();
        splash(PackageManager.PERMISSION_GRANTED);
        follow(Activity_Main_Options.class);
    }

    @Test
    public void deniedOrInterruptedPermissionAsksAgain() {
        // Empty permission and result arrays, which Android delivers when the request is cut
        // short, must still lead to the dialog.
        Robolectric.buildActivity(Activity_Splash.class).setup().get().onRequestPermissionsResult(123, new String[0], new int[0]);
        dialog("DSECutoff");

        splash(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = dialog("DSECutoff");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent restart = nextStarted();
        assertEquals(Activity_Splash.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so the splash starts fresh and not on top of the old
        // screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
