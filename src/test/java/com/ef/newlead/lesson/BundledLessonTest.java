package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.BaseLessonActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The welcome screen puts the region's bundled lesson in place (Hong Kong: asia), and the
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
        // The welcome screen unpacks the bundled lesson; home lists it.
        Lessons.home(host);
        File lesson = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/travel-images");
        host.until(() -> new File(lesson, "travel-images.json").exists()
                && new File(lesson, "asr/travel-images/travel-images.lm").exists());
        Lessons.open(host, "travel-images");

        assertTrue(host.current() instanceof BaseLessonActivity);
        assertEquals(0, server.count("/cdn/travel-images/lesson.json"));
        assertEquals(0, server.count("/cdn/travel-images/media.zip"));
        assertEquals(0, server.count("/cdn/travel-images/asr.zip"));
    }
}
