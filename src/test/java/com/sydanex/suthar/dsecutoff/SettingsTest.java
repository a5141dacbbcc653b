/*
 * Opens the settings list from the eighth home card and clicks its rows by position. Row 0 deletes
 * only fees files from the app's files folder and row 1 deletes all of them. Rows 2 to 5 start
 * share, rating, mail and privacy intents. Row 6 opens the About screen, whose close button
 * finishes it.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.nextStarted;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static com.sydanex.suthar.dsecutoff.AppHost.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sydanex.suthar.dsecutoff.activities.Activity_About;
import com.sydanex.suthar.dsecutoff.activities.Activity_Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Job 9: the settings list. */
public class SettingsTest extends AppTest {

    private static Activity_Settings settings() {
        tap(home().recyclerView, 7);
        return follow(Activity_Settings.class);
    }

    @Test
    public void clearFeesKeepsCutoffsAndClearAllEmptiesTheFolder() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("");
        // Two empty files, one of each kind; only their names decide which row deletes them.
        new File(folder, "3012_fees_2026.pdf").createNewFile();
        new File(folder, "3012_C1_2018-19.pdf").createNewFile();
        Activity_Settings settings = settings();

        shadowOf(settings.listView).performItemClick(0);
        assertEquals("Data cleared...", toast());
        // Only the cutoff PDF is left, so row 0 picked out the fees file by its name.
        assertArrayEquals(new String[]{"3012_C1_2018-19.pdf"}, folder.list());
        shadowOf(settings.listView).performItemClick(1);
        assertEquals(0, folder.list().length);
    }

    @Test
    public void optionsOpenTheirTargets() {
        Activity_Settings settings = settings();
        shadowOf(settings.listView).performItemClick(2);
        // Rows 2, 4 and 5 start an intent that carries the real one in EXTRA_INTENT, as a chooser
        // does, while row 3 starts its intent directly.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(settings.listView).performItemClick(3);
        assertEquals("market://details?id=com.sydanex.suthar.dsecutoff", nextStarted().getDataString());
        shadowOf(settings.listView).performItemClick(4);
        assertEquals("mailto:support@mail.example", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        shadowOf(settings.listView).performItemClick(5);
        assertEquals("http://privacy.example/privacy/", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        shadowOf(settings.listView).performItemClick(6);
        Activity_About about = follow(Activity_About.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        // The close button finishes the About screen instead of starting another one.
        about.findViewById(R.id.imageButton).performClick();
        assertTrue(about.isFinishing());
    }
}
