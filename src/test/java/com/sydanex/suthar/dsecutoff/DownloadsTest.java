/*
 * Checks the downloads screen reached from the seventh home card. With an empty files folder it
 * only shows a toast and creates no loading dialog. With files written there first, it lists one
 * row per file, takes the institute names from the server's data, and opens the PDF screen with
 * the file's full path.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static com.sydanex.suthar.dsecutoff.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydanex.suthar.dsecutoff.activities.Activity_Downloads;
import com.sydanex.suthar.dsecutoff.activities.Activity_Pdf;

import app.model.CutoffRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job 8: the downloaded files, named by the server, opened from the list. */
public class DownloadsTest extends AppTest {

    private static Activity_Downloads downloads() {
        tap(home().recyclerView, 6);
        return follow(Activity_Downloads.class);
    }

    @Test
    public void emptyFolderSaysSo() {
        Activity_Downloads downloads = downloads();
        assertEquals("No Downloaded files", toast());
        assertNull(downloads.loadingDialog);
    }

    @Test
    public void filesAreNamedByTheServerAndOpen() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("");
        // The files are created before the screen opens; each holds one byte, since only their
        // names and path are checked.
        Files.write(new File(folder, "3012_C1_2018-19.pdf").toPath(), new byte[]{'%'});
        Files.write(new File(folder, "3013_fees_2026.png").toPath(), new byte[]{1});

        Activity_Downloads downloads = downloads();
        idleUntil(() -> downloads.loaded);
        assertEquals("Downloads", downloads.getSupportActionBar().getSubtitle());
        // pdf starts at -1 and is set only on the row with code 3012; the loop does not assume any
        // order of the rows.
        int pdf = -1;
        for (int i = 0; i < downloads.downloadItems.size(); i++) {
            CutoffRecord item = downloads.downloadItems.get(i);
            if (item.code.equals("3012")) {
                pdf = i;
                assertEquals("Amravati Government College of Engineering", item.institute);
                // The category comes from the file name: the C1 part gives CAP1 and the fees part
                // gives fees.
                assertEquals("CAP1", item.category);
            } else {
                assertEquals("Vidarbha Institute of Technology", item.institute);
                assertEquals("fees", item.category);
            }
        }
        tap(downloads.recyclerView, pdf);
        assertEquals(new File(folder, "3012_C1_2018-19.pdf").toString(), follow(Activity_Pdf.class).getIntent().getStringExtra("pdf"));
    }
}
