/*
 * Robolectric tests of the question screen, each reached by tapping the home card at position 5
 * and following the intent that starts. They drive the form through its views and idle the main
 * looper until the reply is shown. They then check the file the test server writes and the intents
 * the profile icons start.
 */
package com.sydanex.suthar.dsecutoff;

import static com.sydanex.suthar.dsecutoff.AppHost.follow;
import static com.sydanex.suthar.dsecutoff.AppHost.home;
import static com.sydanex.suthar.dsecutoff.AppHost.idleUntil;
import static com.sydanex.suthar.dsecutoff.AppHost.nextStarted;
import static com.sydanex.suthar.dsecutoff.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sydanex.suthar.dsecutoff.activities.Activity_Ask;

import org.junit.Test;

import java.nio.file.Files;

/** Job 7: the question form, its checks, and the team's profiles. */
public class AskTest extends AppTest {

    /**
     * home waits for the version check to show the cards before the tap, and follow fails if the
     * started activity is not Activity_Ask.
     */
    private static Activity_Ask ask() {
        tap(home().recyclerView, 5);
        return follow(Activity_Ask.class);
    }

    @Test
    public void formChecksEachFieldInTurn() {
        Activity_Ask ask = ask();
        // Each click reports only the first failing field, so the fields are filled one at a time
        // to reach the next check. "asha@" passes the empty check but fails the format check.
        ask.submitbutton.performClick();
        assertEquals("Please enter name", ask.tilname.getError().toString());
        ask.etname.setText("Asha");
        ask.submitbutton.performClick();
        assertEquals("Please enter email", ask.tilemail.getError().toString());
        ask.etemail.setText("asha@");
        ask.submitbutton.performClick();
        assertEquals("Invalid email address", ask.tilemail.getError().toString());
        ask.etemail.setText("asha@mail.example");
        ask.submitbutton.performClick();
        assertEquals("Please enter some text", ask.tiltext.getError().toString());
        // The text is still empty, so no request was sent and the form is still shown.
        assertEquals(View.VISIBLE, ask.askLayout.getVisibility());
    }

    @Test
    public void validQuestionReachesTheTeam() throws Exception {
        Activity_Ask ask = ask();
        ask.etname.setText("Asha");
        ask.etemail.setText("asha@mail.example");
        ask.ettext.setText("Which college for CAP II?");
        ask.submitbutton.performClick();
        // The reply is delivered through Volley's queue, so the looper is idled until the success
        // text shows.
        idleUntil(() -> ask.ask_succes_text.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ask.askLayout.getVisibility());
        // The saved file must hold exactly one tab-separated line: name, email, text and the
        // askTime sent, ending with a newline.
        assertEquals("Asha\tasha@mail.example\tWhich college for CAP II?\t" + ask.askTime + "\n",
                new String(Files.readAllBytes(AppHost.workDir.resolve("questions.txt")), "UTF-8"));
    }

    @Test
    public void profilesOpenAndBackCloses() {
        Activity_Ask ask = ask();
        // nextStarted takes the started intents one at a time, so each click is checked against
        // its own intent.
        ask.iv_insta.performClick();
        Intent instagram = nextStarted();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/sampleuser", instagram.getDataString());
        ask.iv_twitter.performClick();
        assertEquals("twitter://user?screen_name=sampleuser", nextStarted().getDataString());
        ask.iv_github.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://www.github.com/sampleuser", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        ask.backbutton.performClick();
        assertTrue(ask.isFinishing());
    }
}
