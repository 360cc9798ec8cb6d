package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.LessonScore;
import com.ef.newlead.domain.usecase.LessonUseCase;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.SplashActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;
import com.ef.newlead.ui.activity.lesson.StoryTellActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.HomeRouter;
import unnamed.LessonIntents;
import unnamed.LessonManager;

/** Shared steps of the lesson tests: from the first run to home, and into a lesson's first template. */
public final class Lessons {

    /** What the device's media player was given to play, in order. */
    static final List<DataSource> played = new ArrayList<>();

    /** The sound of a right answer. */
    static final DataSource ANSWER_SOUND = DataSource.toDataSource("file:///android_asset/media/correct_answer.mp3");

    private Lessons() {
    }

    /** The device plays any media file for the given time, noting what it was given. */
    static void mediaPlaysFor(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(millis, 0);
        });
    }

    /** From the first run (country confirmed) to the home screen, the person allowing what the app asks. */
    static void home(AppHost host) throws Exception {
        played.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The device plays any media file for a second.
        mediaPlaysFor(1000);
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.current() instanceof SplashActivity);
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);
    }

    /**
     * A V2 learner who has ended the course's lessons before the given one, as the app ends them,
     * opens the Travel unit's overview.
     */
    static void travelUnit(AppHost host, String lessonId) throws Exception {
        home(host);
        String[] course = {"cafe-words", "cafe-dialogue", "at-the-cafe", "cafe-builder",
                "travel-grammar", "travel-audio", "travel-images", "travel-roles", "travel-story"};
        for (int i = 0; !course[i].equals(lessonId); i++) {
            new LessonUseCase().completeUnitLesson(new LessonScore(course[i], null)).toBlocking().first();
        }
        host.command("back");
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);
        host.command("click Travel");
        host.waitFor(2000);
        host.command("click Continue");
        host.waitFor(2000);
    }

    /**
     * Downloads a lesson of the home list as its overview does and opens its first template with
     * the intent the overview builds.
     */
    static void open(AppHost host, String lessonId) throws Exception {
        LessonItemInfo item = LessonManager.getInstance().getHomeLesson(lessonId).getLesson();
        boolean[] done = new boolean[1];
        LessonManager.getInstance().downloadLesson(item, new LessonManager.LessonCallback() {
            public void onStart() {
            }

            public void onProgress(String id, int progress) {
            }

            public void onComplete() {
                done[0] = true;
            }

            public void onResourceMissing() {
            }

            public void onDownloadFailed() {
            }
        });
        host.until(() -> done[0]);
        Intent intent = LessonIntents.buildLessonIntent(host.current(), item.getId(), item.getMediaSrc(),
                item.getLessonHash(), item.getMediaHash(), 0);
        host.current().startActivity(intent);
        host.settle();
    }

    /**
     * Taps the button and returns the intent of the lesson's closing role play the app opens then,
     * without opening it (that screen is another test's).
     */
    static Intent rolePlay(AppHost host, String button, String lessonId) {
        host.find(button).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(RolePlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(lessonId, intent.getStringExtra("lesson"));
        return intent;
    }

    /** From the story's recording screen on: its other pages, to its end. */
    static void tellTheRest(AppHost host) throws Exception {
        host.command("click Continue");
        screen(host, StoryTellActivity.class);
        assertNotNull(host.find("I am going to London."));
        host.command("click Continue");
        assertNotNull(host.find("I have a hotel near the station."));
        host.command("click Continue");
    }

    /** The learner taps the microphone, says the words and taps it again. */
    public static void speak(AppHost host, String words) throws Exception {
        host.until(() -> host.find("recorder_button") != null);
        host.command("click recorder_button");
        host.waitFor(300);
        host.command("say " + words);
        host.waitFor(500);
        host.command("click recorder_button");
    }

    /**
     * The sentence builder of the Travel pictures lesson, from its first page through its last
     * next: each page answered, its sentence heard and said.
     */
    public static void buildTravelSentences(AppHost host) throws Exception {
        // A word to pick, then the whole sentence to hear and say; the first time, the learner hears themself.
        host.until(() -> host.find("passport") != null);
        host.command("click passport");
        hearAndSay(host, "here is my passport");
        host.until(() -> host.find("Tap to hear yourself") != null);
        host.command("click audio_player_img");
        next(host);
        // A sentence to choose,
        host.until(() -> host.find("Where is the gate?") != null);
        host.command("click Where is the gate?");
        hearAndSay(host, "where is the gate");
        next(host);
        // a word to spell.
        host.until(() -> host.find("x") != null);
        for (String letter : new String[] {"t", "a", "x", "i"}) {
            host.command("click " + letter);
        }
        hearAndSay(host, "i need a taxi");
        next(host);
    }

    /** Hears the sentence on show, then says it. */
    private static void hearAndSay(AppHost host, String words) throws Exception {
        host.until(() -> host.find("Now say the whole sentence") != null);
        host.command("click Listen");
        speak(host, words);
    }

    /** The sentence builder's next, once the step allows it. */
    public static void next(AppHost host) throws Exception {
        host.until(() -> host.find("skip") != null && host.find("skip").isEnabled());
        host.command("click skip");
    }

    /** Waits until the current screen is of the given class. */
    static void screen(AppHost host, Class<? extends Activity> screen) throws InterruptedException {
        host.until(() -> screen.isInstance(host.current()));
    }
}
