package com.ef.newlead.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.BaseLessonActivity;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.HomeRouter;
import unnamed.LessonIntents;
import unnamed.LessonManager;

/**
 * Job 27: the welcome screen puts the region's bundled lesson in place (Hong Kong: asia), and the
 * lesson list's hashes find it there, so opening it fetches nothing from the CDN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-w411dp-h891dp")
public class BundledLessonTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    private final AppHost host = AppHost.printingTo(server.out());

    @Test
    public void bundledLessonOpensWithoutDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        Steps.screen(host, SplashActivity.class);
        File lesson = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/travel-images");
        Steps.until(host, () -> new File(lesson, "travel-images.json").exists()
                && new File(lesson, "asr/travel-images/travel-images.lm").exists());
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(2000);

        LessonItemInfo item = LessonManager.getInstance().getHomeLesson("travel-images").getLesson();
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
        Steps.until(host, () -> done[0]);
        host.current().startActivity(LessonIntents.buildLessonIntent(host.current(), item.getId(),
                item.getMediaSrc(), item.getLessonHash(), item.getMediaHash(), 0));
        host.settle();

        assertTrue(host.current() instanceof BaseLessonActivity);
        assertEquals(0, server.count("/cdn/travel-images/lesson.json"));
        assertEquals(0, server.count("/cdn/travel-images/media.zip"));
        assertEquals(0, server.count("/cdn/travel-images/asr.zip"));
    }
}
