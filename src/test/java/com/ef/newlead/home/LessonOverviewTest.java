/*
 * Runs the V1 lesson overview against a StubServer on port 80 serving src/main/assets/resource,
 * with System.out sent into a buffer so the server's request lines can be searched. overview()
 * reaches the screen and clears that buffer. play() taps the video and polls, and fetched() reads
 * the buffer. storedHashes() and downloaded() inspect what LessonManager recorded and what was
 * written to the lesson's download folder. The tests cover a first download and its unpacking, no
 * refetch on a second play, fetching only the lesson when its hash differs, a failed download with
 * retry, and a speech zip that cannot unpack.
 */
package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonHashInfo;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.lesson.DialogueActivity;
import com.ef.newlead.ui.activity.lesson.LessonOverviewActivity;
import com.ef.newlead.ui.activity.lesson.RolePlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import unnamed.AppFileUtils;
import unnamed.LessonManager;

/** A V1 lesson's overview downloads the lesson from the CDN, records its hashes and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class LessonOverviewTest {

    /**
     * Used as the CDN path segment, the download subdirectory and the prefix of the lesson and
     * dictionary file names.
     */
    private static final String LESSON = "at-the-cafe";
    /**
     * The failure notice's text; play() stops polling as soon as it shows.
     */
    private static final String FAILED = "The lesson could not be downloaded. Please try again.";

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    /** What the server stand-in prints: one line per request. */
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
    /**
     * Kept so stopServer can put System.out back once the test is done.
     */
    private final PrintStream stdout = System.out;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a new app process: the lesson manager it holds for the process goes.
        Field instance = LessonManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver passed is null; clearing it keeps one test's
        // manager out of the next.
        instance.set(null, null);
        // Redirected before the server starts, so every request line it prints lands in requests.
        System.setOut(new PrintStream(requests, true));
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Restored only after the server stops, so its last lines still go to the buffer.
        System.setOut(stdout);
    }

    /** From the start to the overview of the lesson, its play button not yet tapped. */
    private Activity overview() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        host.command("click At the café");
        host.waitFor(1000);
        assertEquals(LessonOverviewActivity.class, host.current().getClass());
        // Drops the requests made while reaching the overview, so fetched() sees only what play()
        // triggers.
        requests.reset();
        return host.current();
    }

    private void play() throws Exception {
        host.command("click video_content");
        // Polls at most 100 times at 100 ms, about 10 s, and stops early once the overview is left
        // or the failure text shows; a timeout does not fail here, the asserts that follow do.
        for (int i = 0; i < 100 && host.current() instanceof LessonOverviewActivity && host.find(FAILED) == null; i++) {
            host.waitFor(100);
        }
    }

    private boolean fetched(String file) {
        // Matches lines such as "GET /cdn/at-the-cafe/lesson.json -> 200", so a request with any
        // other status does not count.
        return requests.toString().contains("GET /cdn/" + LESSON + "/" + file + " -> 200");
    }

    private LessonHashInfo storedHashes() {
        // Null when nothing was recorded, which the failed-download test relies on.
        return LessonManager.getInstance().getLessonHashInfo(NewLeadApplication.getInstance(), LESSON);
    }

    private File downloaded(String name) {
        // For example downloaded("asr/at-the-cafe/at-the-cafe.dict") is the speech dictionary
        // inside the lesson's folder.
        return new File(AppFileUtils.getDownloadSubdirectory(NewLeadApplication.getInstance(), LESSON), name);
    }

    @Test
    public void playDownloadsTheLessonOnceAndOpensItsFirstTemplate() throws Exception {
        Activity overview = overview();
        // The supporting lessons stand in V1's groups: the dialogue's expressions with the words.
        host.command("scroll related_vocabulary_rv 1");
        assertNotNull(host.find("Ordering a drink"));
        play();
        host.waitFor(500);
        assertTrue(fetched("lesson.json") && fetched("asr.zip") && fetched("media.zip"));
        // Read from the overview kept before play, since current() is by now the role-play screen.
        assertEquals(100, ((ProgressBar) overview.findViewById(R.id.progress_horizontal)).getProgress());
        // Unpacked: the media next to the lesson file, the speech model under asr/.
        assertTrue(downloaded(LESSON + ".json").exists());
        assertTrue(downloaded("roleplay.mp4").exists());
        assertTrue(downloaded("asr/" + LESSON + "/" + LESSON + ".dict").exists());
        assertFalse(downloaded("lesson.zip").exists());
        // The recorded hashes must equal those of the lesson's home entry.
        LessonItemInfo item = LessonManager.getInstance().getHomeLesson(LESSON).getLesson();
        assertEquals(item.getLessonHash(), storedHashes().getLessonHash());
        assertEquals(item.getMediaHash(), storedHashes().getMediaHash());
        assertEquals(RolePlayActivity.class, host.current().getClass());

        // The person leaves through the quit sheet, giving a reason.
        host.command("back");
        host.command("click option1");
        host.waitFor(500);
        assertEquals(LessonOverviewActivity.class, host.current().getClass());
        // Cleared so the check below covers only the second play.
        requests.reset();
        play();
        // No request at all under the lesson's CDN path: the lesson and both zips come from the
        // device.
        assertFalse(requests.toString().contains("GET /cdn/" + LESSON + "/"));
        assertEquals(RolePlayActivity.class, host.current().getClass());
    }

    @Test
    public void aSupportingLessonStartsWithNoStepsOfAnother() throws Exception {
        overview();
        // A lesson played before left a step in the app's score table.
        NewLeadApplication.getInstance().getEventBusRegistry().recordProgress(100, 0, 1, "travel-images-1", -1);
        host.command("scroll related_vocabulary_rv 1");
        host.command("click Ordering a drink");
        for (int i = 0; i < 100 && !(host.current() instanceof DialogueActivity); i++) {
            host.waitFor(100);
        }
        assertEquals(DialogueActivity.class, host.current().getClass());
        // The score table starts empty for the supporting lesson.
        assertTrue(NewLeadApplication.getInstance().getEventBusRegistry().getScores().isEmpty());
    }

    @Test
    public void aChangedLessonWithUnchangedMediaFetchesOnlyTheLesson() throws Exception {
        overview();
        play();
        host.waitFor(1000);
        // The server's lesson text changed since: its media hash stayed.
        LessonHashInfo stored = storedHashes();
        // Only a record that keeps the stored media hash but has a lesson hash of "outdated" is
        // left, so the lesson text alone looks stale.
        LessonManager.getInstance().clearLessonHashes();
        LessonManager.getInstance().saveLessonHash(NewLeadApplication.getInstance(), null,
                new LessonHashInfo(LESSON, stored.getMediaHash(), "outdated"));
        host.waitFor(500);
        host.command("back");
        host.command("click option1");
        host.waitFor(500);
        requests.reset();
        play();
        assertTrue(fetched("lesson.json"));
        // The media zip is not fetched again because its hash still matches.
        assertFalse(fetched("media.zip"));
        assertEquals(RolePlayActivity.class, host.current().getClass());
    }

    @Test
    public void aFailedDownloadRecordsNothingAndOffersRetry() throws Exception {
        overview();
        // Stopped before play, so every CDN request fails.
        server.stop();
        play();
        assertNotNull(host.find(FAILED));
        assertNull(storedHashes());
        assertEquals(LessonOverviewActivity.class, host.current().getClass());
        // A new server on the same port; stopServer stops this one.
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
        host.command("click Retry");
        // A fixed wait here, not play()'s poll, for the retried download to finish.
        host.waitFor(3000);
        assertEquals(RolePlayActivity.class, host.current().getClass());
        assertNotNull(storedHashes());
    }

    @Test
    public void aSpeechZipThatFailsToUnpackStillOpensTheLesson() throws Exception {
        overview();
        // A file where the speech model's folder goes: its entries can't be written.
        assertTrue(downloaded("asr").createNewFile());
        play();
        assertTrue(fetched("asr.zip"));
        assertFalse(downloaded("asr/" + LESSON + "/" + LESSON + ".dict").exists());
        // The media still unpacks and the lesson opens without the speech model.
        assertTrue(downloaded("roleplay.mp4").exists());
        assertEquals(RolePlayActivity.class, host.current().getClass());
    }
}
