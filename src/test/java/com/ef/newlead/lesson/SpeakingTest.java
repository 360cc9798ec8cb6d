package com.ef.newlead.lesson;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.SplashActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AudioStore;
import unnamed.HomeRouter;
import unnamed.LessonManager;

/** The user says each line of a role play; SpeechMatcher scores what the recogniser heard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class SpeakingTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(new ByteArrayOutputStream(), true));

    @Before
    public void media() throws Exception {
        // The role play's lines end at 1, 3 and 5 seconds: media play for six here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        // Each test is a new app process: the lesson manager it holds for the process goes.
        Field instance = LessonManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** From the first run to home, then the café lesson's overview. */
    private void overview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.current() instanceof SplashActivity);
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);
        host.command("click At the café");
        host.waitFor(1000);
    }

    /** Play: the lesson downloads and opens on its role play. */
    private void play() throws Exception {
        host.command("click video_content");
        host.until(() -> host.current() instanceof RolePlayActivity);
    }

    private void say(String sentence) throws Exception {
        host.command("click recorder_button");
        host.waitFor(300);
        host.command("say " + sentence);
        host.waitFor(500);
        host.command("click recorder_button");
    }

    /** How many words of the line on show came out right (green) and wrong (black) after the take. */
    private int[] scoredWords() {
        CharSequence text = ((TextView) host.find("record_sentence")).getText();
        ForegroundColorSpan[] spans = text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class) : new ForegroundColorSpan[0];
        if (spans.length == 0) {
            return null;
        }
        int[] counts = new int[2];
        for (ForegroundColorSpan span : spans) {
            counts[span.getForegroundColor() == Color.BLACK ? 1 : 0]++;
        }
        return counts;
    }

    @Test
    public void rightSentenceScoresAndMovesOnWrongOneOffersRetry() throws Exception {
        overview();
        play();
        // The first line ends: its sentence shows, to be said.
        host.until(() -> host.find("Hello, can I have a tea?") != null);
        host.command("click Listen");
        host.until(() -> host.find("recorder_button") != null);
        say("hello can i have a tea");
        host.until(() -> scoredWords() != null);
        assertArrayEquals(new int[] {6, 0}, scoredWords());
        RolePlayActivity screen = (RolePlayActivity) host.current();
        assertEquals(1, screen.getTotalScore());
        // The take is saved where the replay button finds it: a WAV file with what the microphone heard.
        File take = AudioStore.getInstance(screen).getFile("at-the-cafe", "rp-hello", AudioStore.AudioType.ASR);
        assertTrue(take.length() > 44 + 16000);

        // Hearing oneself unlocks the next button, which plays on to the next line.
        host.until(() -> host.find("Tap to hear yourself") != null);
        host.command("click audio_player_img");
        host.until(() -> host.find("skip").isEnabled());
        host.command("click skip");
        host.until(() -> host.find("Yes, with milk, please.") != null);

        say("thank you");
        host.until(() -> scoredWords() != null);
        assertArrayEquals(new int[] {0, 4}, scoredWords());
        // Once the result has shown, the microphone is ready for another try, and the user may skip.
        host.until(() -> host.find("recorder_button").isEnabled());
        assertEquals(View.VISIBLE, host.find("skip").getVisibility());
        assertEquals(1, screen.getTotalScore());

        // The last line said right, next ends the role play, the lesson's last template: the takes go up and its score opens.
        host.command("click skip");
        host.until(() -> host.find("Thank you.") != null);
        say("thank you");
        host.until(() -> host.find("recorder_button").isEnabled());
        assertEquals(2, screen.getTotalScore());
        host.command("click skip");
        host.until(() -> host.current() != screen);
        assertEquals(ScoreActivity.class, host.current().getClass());
    }

    @Test
    public void refusedMicrophoneShowsTheRefusalScreen() throws Exception {
        overview();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        play();
        assertNotNull(host.find("video_role_deny_wrapper"));
        assertTrue(host.find("video_role_asr_wrapper") == null);
    }
}
