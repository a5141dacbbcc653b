package start;

import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sydanex.suthar.dsecutoff.AppHost;
import com.sydanex.suthar.dsecutoff.activities.Activity_Intro;
import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;
import com.sydanex.suthar.dsecutoff.activities.Activity_Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone would: the launcher activity first, with the stand-in server running,
 * and follows each screen the app opens up to the home screen, printing what each one shows.
 * Robolectric is the app's host; this class does only the host's and the user's part.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before any activity is built, and the finally stops it even when a
        // step throws.
        AppHost.startServer();
        try {
            Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
            show(splash);

            // The system's permission dialog opens, and the user taps Allow on it.
            AppHost.nextStarted();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            System.out.println("   asks for: " + String.join(", ", request.requestedPermissions));
            // The permission is granted in the shadow too, so later permission checks agree with
            // the result delivered below.
            shadowOf(splash).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});

            // Reads the key the intro clears. Its default of true sends a fresh install through
            // the intro.
            if (!splash.helper.prefs.getBoolean("IS_FIRST_LAUNCH", true)) {
                home(follow(Activity_Main_Options.class));
                return;
            }
            Activity_Intro intro = follow(Activity_Intro.class);
            // The user reads each page and taps the button below it.
            for (int page = 0; page < intro.pageLayouts.length; page++) {
                show(intro);
                intro.nextButton.performClick();
                // The host draws the frames of the page's slide.
                Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
                // 60 steps of 16 ms advance the clock 960 ms per page, and each step draws the
                // whole window.
                for (int f = 0; f < 60; f++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    intro.getWindow().getDecorView().draw(new Canvas(frame));
                }
            }
            home(follow(Activity_Main_Options.class));
        } finally {
            AppHost.stopServer();
        }
    }

    private static void home(Activity_Main_Options home) {
        // Waits for at least one laid-out child, since before that texts would print nothing.
        idleUntil(() -> home.recyclerView.getAdapter() != null && home.recyclerView.getChildCount() > 0);
        show(home);
        // The user scrolls down the cards to the last one.
        while (home.recyclerView.canScrollVertically(1)) {
            // Scrolls one view height at a time until nothing is left below. The idle lets new
            // rows lay out before they are read.
            home.recyclerView.scrollBy(0, home.recyclerView.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("   (scrolled)");
            for (String text : texts(home.recyclerView)) {
                System.out.println("   " + text);
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                System.out.println("   title: " + bar.getTitle() + " | subtitle: " + bar.getSubtitle());
            }
        }
        for (String text : texts(activity.getWindow().getDecorView())) {
            // Newlines are flattened so each view prints on one line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
