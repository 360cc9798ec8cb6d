/*
 * Covers the V1 score screen after the café role play: the score and its colour, the phrasebook
 * offer and the suggested next lesson. It then quits to home, checks the phrasebook's phrase count
 * and checks the score badge on the lesson's overview. FeedbackTest also uses playCafeRolePlay to
 * reach the same screen.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.lesson.LessonOverviewActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The V1 score screen after a lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ScoreTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    /** From home: the role play played through, 2 of 3 lines spoken at 80%. */
    static void playCafeRolePlay(AppHost host) throws Exception {
        LessonSteps.home(host);
        host.command("click At the café");
        host.waitFor(1000);
        host.command("click image_play");
        host.waitFor(3000);
        // Each activity's steps are recorded at 80 percent. The bundle (2 of 3 lines) and score
        // type 1 go on the intent as extras that finish puts there.
        LessonSteps.finish(host, "at-the-cafe", 80, new VideoScoreBundle(0, "At the café", 2, 3), 1);
    }

    @Test
    public void scoreSuggestionsPhrasebookAndHome() throws Exception {
        playCafeRolePlay(host);
        assertEquals(ScoreActivity.class, host.current().getClass());
        // The circle shows the percent given to finish, 80.
        assertEquals("80", ((TextView) host.find("score_circle_text")).getText().toString());
        // A passing score is green.
        assertEquals(host.current().getResources().getColor(R.color.correct_green),
                ((TextView) host.find("score_circle_text")).getCurrentTextColor());
        assertNotNull(host.find("You learned 2 new phrases. Add them to your phrasebook?"));
        // The first open lesson not yet ended, from the lesson's own group.
        assertNotNull(host.find("Café words"));

        // Adding the phrases swaps the offer's button for one that opens the phrasebook.
        host.command("click Add to phrasebook");
        host.waitFor(1000);
        assertNotNull(host.find("Go to phrasebook"));

        // Closing asks to confirm, and Quit on that dialog leads to home.
        host.command("click score_close_icon");
        host.command("click Quit");
        host.waitFor(2000);
        assertEquals(HomeActivity.class, host.current().getClass());
        host.command("click Phrasebook");
        host.waitFor(1000);
        // The role play's own lines, which its score page replays.
        assertNotNull(host.find("3 phrases"));
        host.command("click Home");
        host.waitFor(1000);
        // The lesson ended with its score: the overview shows the score badge.
        host.command("click At the café");
        host.waitFor(1000);
        assertEquals(LessonOverviewActivity.class, host.current().getClass());
        // The badge is read as a TextView, and its text must hold the 80 recorded earlier.
        View badge = host.find("score_circle");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(((TextView) badge).getText().toString().contains("80"));
    }
}
