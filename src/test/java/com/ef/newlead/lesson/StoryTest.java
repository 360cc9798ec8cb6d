package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.ef.newlead.ui.activity.lesson.StoryIntroActivity;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;
import com.ef.newlead.ui.activity.lesson.TaskBuilderIntroActivity;
import com.ef.newlead.ui.activity.lesson.UserRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A story told page by page, with a take of the user's name on the recording screen, then the task builder to its end page and score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class StoryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void storyPagesThenTheTaskBuilder() throws Exception {
        Lessons.home(host);
        Lessons.open(host, "travel-story");
        assertEquals(StoryIntroActivity.class, host.current().getClass());
        host.until(() -> host.find("Tell the story") != null);
        host.command("click Start");
        Lessons.screen(host, StoryTellActivity.class);
        // The first page asks for the name, which the recording screen then shows to be read.
        host.command("type tell_name_input Q");
        host.command("click Continue");
        Lessons.screen(host, UserRecordActivity.class);
        assertNotNull(host.find("Q"));
        // Continue is enabled once a take is kept, a silent one too.
        host.command("click recorder_button");
        host.waitFor(800);
        host.command("click recorder_button");
        host.until(() -> host.find("record_done").isEnabled());
        Lessons.tellTheRest(host);
        // The lesson's next template: a task, introduced, then built.
        Lessons.screen(host, StoryIntroActivity.class);
        assertNotNull(host.find("Plan a trip"));
        host.command("click Start");
        Lessons.screen(host, TaskBuilderIntroActivity.class);
        assertNotNull(host.find("Plan your trip"));
        host.command("click Start");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
        host.until(() -> host.find("noon") != null);
        host.command("click noon");
        // The next page's sentence, heard and said.
        host.until(() -> host.find("Now say the whole sentence") != null);
        host.command("click Listen");
        Lessons.speak(host, "my name is anna");
        // The first take is played back to the learner before the page moves on.
        host.until(() -> host.find("Tap to hear yourself") != null);
        host.command("click audio_player_img");
        Lessons.next(host);
        // The task's end page, then its score.
        Lessons.screen(host, TaskBuilderIntroActivity.class);
        assertNotNull(host.find("Your plan is ready!"));
        host.command("click end_btn_confirm");
        Lessons.screen(host, ScoreActivity.class);
        // The silent take matches no word of the name, a one-letter one too; the builder is all right: the mean of the two.
        host.until(() -> host.find("score_circle_text") != null);
        assertEquals("50", ((TextView) host.find("score_circle_text")).getText().toString());
    }
}
