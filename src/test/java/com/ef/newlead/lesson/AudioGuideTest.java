package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.newlead.data.model.databundle.AudioScoreBundle;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.AudioGuideActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.ef.newlead.ui.activity.lesson.StoryIntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An audio guide, introduced, its tips and the learner's lines, to the lesson's score and its guide page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-h740dp")
public class AudioGuideTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void tipsAndTheLearnersLinesToTheScore() throws Exception {
        Lessons.home(host);
        // A tip's line ends at 3 seconds, after its playback's deferred start: media play for six here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Lessons.open(host, "cafe-guide");
        assertEquals(StoryIntroActivity.class, host.current().getClass());
        host.until(() -> host.find("Survival guide") != null);
        assertNotNull(host.find("Two tips for the café."));
        host.command("click Start");
        Lessons.screen(host, AudioGuideActivity.class);
        assertNotNull(host.find("Café survival guide"));
        // Its steps are the two tips' lines to complete.
        assertEquals("1/2", ((TextView) host.find("activity_progress_title")).getText().toString());
        // Ben's line ends: the guide stops for the learner's line; its next opens the sentence builder, where the
        // learner picks the words.
        nextOfTheLearnersLine("btn_next");
        host.command("click Hello, a tea, please.");
        // Back in the guide, it plays on to the second tip, whose learner's line is to be said.
        host.until(() -> host.find("That is three dollars.") != null);
        assertEquals("2/2", ((TextView) host.find("activity_progress_title")).getText().toString());
        nextOfTheLearnersLine("next_arrow");
        host.command("click Listen");
        host.until(() -> host.find("recorder_button") != null);
        host.command("click recorder_button");
        host.waitFor(300);
        host.command("say here you are thank you");
        host.waitFor(500);
        host.command("click recorder_button");
        host.until(() -> host.find("Tap to hear yourself") != null);
        host.command("click audio_player_img");
        host.until(() -> host.find("skip").isEnabled());
        host.command("click skip");
        // The guide plays to its end, past its last tip: the lesson's score, the guide's.
        Lessons.screen(host, ScoreActivity.class);
        Intent score = host.current().getIntent();
        assertEquals(0, score.getIntExtra("scoreType", -1));
        assertTrue(score.getSerializableExtra("lessonBundle") instanceof AudioScoreBundle);
        // Rated, the score's "See my guide" opens the guide's page: its tips' lines, and back to the score.
        host.until(() -> host.find("btn_submit") != null);
        host.command("click ratingBar 5");
        host.command("click btn_submit");
        host.until(() -> host.find("See my guide") != null);
        host.command("click See my guide");
        assertNotNull(host.find("Greet the staff first."));
        assertNotNull(host.find("Hello! What can I get you?"));
        // Each tip's lines once: Ben's and the learner's reply.
        assertEquals(2, ((ViewGroup) host.find("audio_item_parent")).getChildCount());
        assertNull(host.find("score_circle_text"));
        host.command("click arrow_back");
        assertNotNull(host.find("score_circle_text"));
    }

    /** The person scrolls to the learner's line once it shows and taps its next: the sentence builder opens. */
    private void nextOfTheLearnersLine(String next) throws Exception {
        RecyclerView lines = (RecyclerView) host.find("video_dialogue_list");
        host.until(() -> lines.getAdapter().getItemCount() == 3);
        lines.scrollToPosition(2);
        host.until(() -> host.find(next) != null);
        host.command("click " + next);
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
    }
}
