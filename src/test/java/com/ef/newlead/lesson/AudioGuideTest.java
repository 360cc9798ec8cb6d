package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.AudioGuideActivity;
import com.ef.newlead.ui.activity.lesson.StoryIntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 12: an audio guide, introduced, then its first tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-h740dp")
public class AudioGuideTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void introThenTheFirstTip() throws Exception {
        Lessons.home(host);
        // A tip's lines end at 3 and 6 seconds, after its playback's deferred start: media play for six here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Lessons.open(host, "cafe-guide");
        assertEquals(StoryIntroActivity.class, host.current().getClass());
        Lessons.until(host, () -> host.find("Survival guide") != null);
        assertNotNull(host.find("Two tips for the café."));
        host.command("click Start");
        Lessons.screen(host, AudioGuideActivity.class);
        assertNotNull(host.find("Café survival guide"));
        // Its steps are the two tips' lines to complete.
        assertEquals("1/2", ((TextView) host.find("activity_progress_title")).getText().toString());
        // Ben's line ends: the guide stops for the learner's line; the person scrolls to it, and its next opens the
        // sentence builder.
        RecyclerView lines = (RecyclerView) host.find("video_dialogue_list");
        Lessons.until(host, () -> lines.getAdapter().getItemCount() == 3);
        lines.scrollToPosition(2);
        Lessons.until(host, () -> host.find("btn_next") != null);
        host.command("click btn_next");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
    }
}
