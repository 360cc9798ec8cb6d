package com.ef.newlead.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;

import android.content.res.Resources;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import unnamed.LessonManager;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.lesson.Lessons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** With the environment set to mock, a first run reaches home and plays its lessons on the bundled mock data alone; no server runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-w411dp-h891dp", shadows = MockModeTest.MockEnvironment.class)
public class MockModeTest {

    /** The app's resources with "mock" as the environment, as a mock build's strings give it. */
    @Implements(Resources.class)
    public static class MockEnvironment extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected CharSequence getText(int id) {
            return id == R.string.environment ? "mock" : reflector(Text.class, real).getText(id);
        }

        @ForType(Resources.class)
        interface Text {
            @Direct
            CharSequence getText(int id);
        }
    }

    private final AppHost host = AppHost.printingTo(new PrintStream(new ByteArrayOutputStream(), true));

    @Test
    public void homeListsTheMockLessons() throws Exception {
        home();
        // Home lists the main lessons (type 1) of mock_data/home.json.
        assertNotNull(host.find("Travel pictures"));
        assertNotNull(host.find("Café words"));
        assertNotNull(host.find("The words you need to order a drink."));
    }

    @Test
    public void theBundledLessonPlaysToItsSavedScore() throws Exception {
        home();
        host.command("click Travel pictures");
        host.until(() -> host.find("image_play") != null);
        host.command("click image_play");
        // Each page answered and said; the phrases sound from the assets the requests name.
        Lessons.buildTravelSentences(host);
        // The phrase's sound is the asset's bytes, as its request named it.
        assertEquals(new File("src/main/assets/cdn/travel-images/phrases/ti-passport.mp3").length(), LessonManager.getInstance()
                .getLessonFile(RuntimeEnvironment.getApplication(), "travel-images", "ti-passport.mp3").length());
        host.until(() -> host.current() instanceof ScoreActivity && host.find("btn_submit") != null);
        host.command("click ratingBar 4");
        host.command("click btn_submit");
        host.waitFor(3000);
        // The score is saved (lesson/score), shown with the suggestions of mock_data/lesson_suggest.json.
        assertNull(host.find("We could not save your result. Please try again."));
        assertEquals("100", ((TextView) host.find("score_circle_text")).getText().toString());
        assertNotNull(host.find("endlesson_title_tv1"));
        assertEquals("Café words", ((TextView) host.find("endlesson_title_tv1")).getText().toString());
        // The one suggestion fills the left card; no lesson, no right card.
        assertNull(host.find("end_lesson_card2"));
        host.command("click score_next_button");
        host.waitFor(2000);
        assertEquals("Go to phrasebook", ((TextView) host.find("score_next_button")).getText().toString());
    }

    /** A first run up to home: the mock start-up asks only for the name. */
    private void home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The device plays any media file for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.find("splash_start") != null);
        host.command("click splash_start");
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");
        host.until(() -> host.current() instanceof HomeActivity);
        host.waitFor(2000);
    }
}
