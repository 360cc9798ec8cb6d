package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.ef.english24_7.R;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.DialogueActivity;
import com.ef.newlead.ui.activity.lesson.DialogueListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A dialogue, its video and then its list of lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class DialogueTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(System.out);

    @Test
    public void videoPlaysThenTheLinesAreListed() throws Exception {
        Lessons.home(host);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        Lessons.open(host, "cafe-dialogue");
        assertEquals(DialogueActivity.class, host.current().getClass());
        // The toolbar lies over the video's 16:9 frame, the lines below it.
        assertNotNull(host.find("Navigate up"));
        View video = host.find("video_dialogue_video");
        assertEquals(video.getWidth() * 9 / 16, video.getHeight());
        int[] list = new int[2];
        host.find("video_dialogue_list").getLocationInWindow(list);
        assertTrue(list[1] > video.getHeight());
        // The playing video's control shows Pause; paused, it shows Play.
        ImageButton playPause = (ImageButton) host.find("exomedia_controls_play_pause_btn");
        assertSame(host.current().getDrawable(R.drawable.ic_media_pause).getConstantState(), playPause.getDrawable().getConstantState());
        host.command("click exomedia_controls_play_pause_btn");
        assertSame(host.current().getDrawable(R.drawable.ic_media_play).getConstantState(), playPause.getDrawable().getConstantState());
        // Forward to the last of the three groups of lines, then back to the second and the first.
        host.command("click exomedia_controls_next_btn");
        host.command("click exomedia_controls_next_btn");
        host.command("click exomedia_controls_previous_btn");
        host.command("click exomedia_controls_previous_btn");
        assertEquals(DialogueActivity.class, host.current().getClass());
        assertNull(host.find("A tea, please."));
        host.command("click exomedia_controls_play_pause_btn");
        // The video plays to its end, then the lines are listed.
        Lessons.screen(host, DialogueListActivity.class);
        assertNotNull(host.find("Hello! What can I get you?"));
        assertNotNull(host.find("Milk and sugar?"));
        Lessons.rolePlay(host, "dialogue_continue", "cafe-dialogue");
    }
}
