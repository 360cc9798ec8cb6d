/*
 * Plays a dual role play as a zh-CN user placed in the V2 group: the travel unit's role play runs
 * the check-in agent's role and then the traveller's, each introduced, listened to, spoken and
 * played back, and the lesson end then plays the learner's joined voice. The test checks that
 * file's source among those played.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.sentencebuilder.SentenceDynamicRolePlayActivity;
import com.ef.newlead.ui.activity.lesson.LessonEndActivity;
import com.ef.newlead.ui.activity.lesson.RoleIntroductionActivity;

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

/** For a CN user in the V2 group: a dual role play, each role introduced and said, ends with the learner's voice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class DualRoleTest {

    /**
     * The host's output goes to a stream that discards everything.
     */
    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    private void playRole(String role, String line) throws Exception {
        Lessons.screen(host, RoleIntroductionActivity.class);
        assertNotNull(host.find(role));
        host.command("click Start");
        Lessons.screen(host, SentenceDynamicRolePlayActivity.class);
        // Listen is clicked only once the role's own line shows beside it.
        host.until(() -> host.find(line) != null && host.find("Listen") != null);
        host.command("click Listen");
        Lessons.speak(host, line);
        // The playback control shows only after the spoken line has been recorded.
        host.until(() -> host.find("audio_player_img") != null);
        host.command("click audio_player_img");
        Lessons.next(host);
    }

    @Test
    public void bothRolesThenTheEndWithTheLearnersVoice() throws Exception {
        Lessons.travelUnit(host, "travel-roles");
        host.command("click 02");
        // A role's line comes a second into its audio, which here plays for six.
        Lessons.mediaPlaysFor(6000);
        host.command("click Role play");
        playRole("Check-in agent", "May I see your passport?");
        playRole("Traveller", "A window seat, please.");

        Lessons.screen(host, LessonEndActivity.class);
        // Three seconds for the lesson end to join the recordings and start playing them.
        host.waitFor(3000);
        // The joined voice is kept in the lesson's download directory as output_audio.m4a.
        File voice = new File(AppFileUtils.getDownloadSubdirectory(host.current(), "travel-roles"), "output_audio.m4a");
        assertTrue(Lessons.played.contains(DataSource.toDataSource(Uri.fromFile(voice).toString())));
    }
}
