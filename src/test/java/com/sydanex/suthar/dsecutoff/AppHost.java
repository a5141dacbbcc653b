package com.sydanex.suthar.dsecutoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * The host's part for tests and the start: runs the stand-in server, lets the main looper work
 * until the app has answered, and opens the activities that the app starts.
 */
public final class AppHost {

    public static StandInServer server;
    public static Path workDir;

    public static void startServer() throws Exception {
        // A new temporary folder per test class, where the server writes what the app sends, such
        // as questions.txt.
        workDir = Files.createTempDirectory("stand-in-work");
        // The system property stubs.data must name the folder the server answers from.
        server = new StandInServer(Paths.get(System.getProperty("stubs.data")), workDir);
        server.start();
    }

    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // 20000 ms is the 20-second limit.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs the work queued on the main thread, such as Volley replies posted there;
            // the sleep below gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app asked to start, waiting for it if need be. */
    public static Intent nextStarted() {
        // A one-slot array lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next one
        // in order.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity of the next started intent, as the system would. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull(intent.getComponent());
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + intent.getComponent());
        }
        // setup runs create, start, resume and makes the activity visible, as the system would for
        // a new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The home screen once the version check has shown its cards. */
    public static Activity_Main_Options home() {
        Activity_Main_Options home = Robolectric.buildActivity(Activity_Main_Options.class).setup().get();
        // The adapter is set once the cards are there, so this waits for the version check to
        // finish.
        idleUntil(() -> home.recyclerView.getAdapter() != null);
        return home;
    }

    /** Taps the card at the position of a list, as a user would. */
    public static void tap(RecyclerView list, int position) {
        // Only positions that are laid out have a view holder, so the list scrolls there first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the view with id cardview inside the item, not to the item root.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top, with its title. */
    public static AlertDialog dialog(String title) {
        // The latest dialog shown; the cast fails unless it is an AndroidX AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    /** Picks an item of the dialog's list. */
    public static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a view, so one is built from the adapter; the position also
        // serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Texts of the text views under the view that are on the screen, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and views with no visible area are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in their index order, so the texts come depth-first in layout
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
