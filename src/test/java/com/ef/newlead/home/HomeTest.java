package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.SplashActivity;
import com.ef.newlead.ui.activity.banners.EFTeachersActivity;
import com.ef.newlead.ui.activity.banners.FreeDemoActivity;
import com.ef.newlead.ui.activity.lesson.LessonOverviewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AppFileUtils;
import unnamed.HomeRouter;

/** The V1 home screen of a user outside CN, its lessons, phrasebook tab and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class HomeTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final AppHost host = AppHost.printingTo(new PrintStream(printed, true));
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the first run to the welcome screen. */
    static void welcome(AppHost host) throws Exception {
        // The person taps "Allow" on the storage and microphone request the home tab makes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        for (int i = 0; i < 100 && !(host.current() instanceof SplashActivity); i++) {
            host.waitFor(100);
        }
    }

    /** Home, the way the app starts it after sign-up. */
    static void home(AppHost host) throws Exception {
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);
    }

    @Test
    public void lessonListOpensTheLessonOverview() throws Exception {
        welcome(host);
        home(host);
        assertEquals(HomeActivity.class, host.current().getClass());
        assertNotNull(host.find("Order a drink and say thank you."));
        // Outside CN and ID the third tab finds a school, not the free demo.
        assertNotNull(host.find("Schools"));
        assertNull(host.find("Free class"));
        host.command("click At the café");
        host.waitFor(1000);
        assertEquals(LessonOverviewActivity.class, host.current().getClass());
        assertNotNull(host.find("Café words"));
    }

    @Test
    public void minorsGetNoSchoolTab() throws Exception {
        welcome(host);
        // What the sign-up's age step stores for an under-18.
        NewLeadApplication.getInstance().getPreferences().putString("userAgeValue", "<18");
        home(host);
        assertNotNull(host.find("Phrasebook"));
        assertNull(host.find("Schools"));
        // Their profile tab is the third; each visit reports its state to the tracker.
        Supplier<Long> profileStates = () -> ShadowLog.getLogsForTag("ADBMobile").stream()
                .filter(l -> l.msg.startsWith("State Profile ")).count();
        host.command("click Profile");
        long firstVisit = profileStates.get();
        host.command("click Phrasebook");
        host.command("click Profile");
        assertEquals(firstVisit + 1, (long) profileStates.get());
    }

    /** Two phrases of the café lesson, saved once the session is in place. */
    private static void savePhrases() {
        PhrasesBean saved = new PhrasesBean();
        saved.setLessonId("at-the-cafe");
        saved.setPhrases(Arrays.asList("rp-hello", "rp-thanks"));
        NewLeadApplication.getInstance().getAppComponent().getApiService().savePhrasebook(saved)
                .toBlocking().first();
    }

    @Test
    public void phrasebookListsTheSavedPhrasesByLesson() throws Exception {
        welcome(host);
        home(host);
        savePhrases();
        host.command("click Phrasebook");
        host.waitFor(1000);
        assertNotNull(host.find("2 phrases"));
        host.command("click phrase_book_lesson_title");
        host.waitFor(1000);
        assertNotNull(host.find("Hello, can I have a tea?"));
        // The device plays any audio file for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        host.command("click Thank you.");
        host.waitFor(2000);
        // Fetched once, then played: the error notice does not show.
        assertTrue(AppFileUtils.getCachedFile(host.current(), "at-the-cafe", "rp-thanks.mp3").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phrasebookIsFetchedAgainWhenItsCacheWasNotWritten() throws Exception {
        welcome(host);
        home(host);
        savePhrases();
        // A folder stands where the cache file goes, so writing the cache fails.
        assertTrue(new File(AppFileUtils.getFilesSubdirectory(host.current(), "phrase"), "all_phrases").mkdirs());
        host.command("click Phrasebook");
        host.waitFor(1000);
        assertNotNull(host.find("2 phrases"));
        home(host);
        host.command("click Phrasebook");
        host.waitFor(1000);
        assertNotNull(host.find("2 phrases"));
        assertNull(host.find("No phrases yet"));
    }

    /** Clicks the banner's page at the given position, as a person taps the ad on show. */
    private void clickAd(int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) host.find("banner")).getChildAt(0);
        pager.setCurrentItem(position, false);
        host.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        host.settle();
    }

    @Test
    public void adsOpenTheirScreens() throws Exception {
        welcome(host);
        home(host);
        clickAd(0);
        host.waitFor(1000);
        assertEquals(EFTeachersActivity.class, host.current().getClass());
        host.command("click Know more");
        host.waitFor(1000);
        assertEquals(FreeDemoActivity.class, host.current().getClass());
        host.command("back");
        host.command("back");
        host.waitFor(500);
        // A web ad goes to the browser.
        clickAd(2);
        assertTrue(printed.toString().contains("EXTERNAL Intent { act=android.intent.action.VIEW dat=http://127.0.0.2/"));
    }
}
