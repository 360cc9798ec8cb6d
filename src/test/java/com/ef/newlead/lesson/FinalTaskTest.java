package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.lesson.LessonEndActivity;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;
import com.ef.newlead.ui.activity.lesson.UserRecordActivity;
import com.ef.newlead.ui.widget.ColorfulProgressBar;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppFileUtils;

/** For a CN user in the V2 group: the story told, its final task is the lesson end with the learner's voice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class FinalTaskTest {

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    @Test
    public void aFinalTaskEndsWithTheStoryAndTheLearnersVoice() throws Exception {
        Lessons.travelUnit(host, "travel-story");
        host.command("click 03");
        host.command("click Final task");
        Lessons.screen(host, StoryTellActivity.class);
        // The story's name page, read aloud as the recording screen shows it, then its other pages.
        host.command("type tell_name_input Anna");
        host.command("click Continue");
        Lessons.screen(host, UserRecordActivity.class);
        assertNotNull(host.find("Anna"));
        host.command("click recorder_button");
        host.command("say Anna");
        host.waitFor(1500);
        host.command("click recorder_button");
        host.waitFor(1000);
        Lessons.tellTheRest(host);

        // The final task is the lesson end: 40 points for a first end, doubled for the take's great
        // score, with the unit's and the course's bonus (50 + 100), as it is the last lesson of both.
        Lessons.screen(host, LessonEndActivity.class);
        host.waitFor(3000);
        assertEquals("230", ((TextView) host.find("scoreCounterView")).getText().toString());
        // The score is what the learner's take of the name page scored.
        assertEquals("Your total score is 100", ((TextView) host.find("score_msg")).getText().toString());
        // The review plays the learner's takes joined into one recording.
        File voice = new File(AppFileUtils.getDownloadSubdirectory(host.current(), "travel-story"), "output_audio.m4a");
        assertTrue(Lessons.played.contains(DataSource.toDataSource(Uri.fromFile(voice).toString())));
        // The free-demo offer comes up over the page and pauses the review; a tap beside it closes it.
        host.until(() -> host.find("monthly_offer_iv") != null);
        host.command("click unit_page_parent");
        host.command("click exomedia_controls_play_pause_btn");
        host.until(() -> ((ColorfulProgressBar) host.find("media_progressbar")).getProgress() > 0.3f);

        // Quitting from the back dialog leaves the lesson for the unit's overview that started it.
        host.command("back");
        host.command("click Quit");
        host.waitFor(1000);
        assertEquals(UnitOverviewVerticalActivity.class, host.current().getClass());

        // Played again with a longer name, the recording screen keeps the take, which counts as
        // its words match the name shown: one of two.
        host.command("click Final task");
        Lessons.screen(host, StoryTellActivity.class);
        host.command("type tell_name_input Anna Li");
        host.command("click Continue");
        Lessons.screen(host, UserRecordActivity.class);
        host.until(() -> host.find("record_done").isEnabled());
        Lessons.tellTheRest(host);
        Lessons.screen(host, LessonEndActivity.class);
        host.until(() -> host.find("Your total score is 50") != null);
    }
}
