/*
 * Drives the app from welcome to home, taps the cafe unit card and checks each unit page: the
 * intro shown first, then the overview's Learn, Try and Apply tabs, and what each tap opens or
 * stores. A StubServerRule answers the app's requests, and the host prints its screens to a stream
 * that discards them. The steps must run in this order because the intro shows only the first
 * time, so the second tap on the card has to land on the overview.
 */
package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivityV2;
import com.ef.newlead.ui.activity.SharableWebViewActivity;
import com.ef.newlead.ui.activity.UnitIntroActivity;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.VocabularyActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppFileUtils;
import unnamed.PrefsStore;

/** A V2 unit card opens the unit intro once, then the unit overview with its Learn/Try/Apply pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class UnitOverviewTest {

    /**
     * The unit id: the cache folder that holds fetched audio, and the value recorded in the
     * read-tips set.
     */
    private static final String UNIT = "unit-cafe";

    /**
     * Screen dumps and messages are written to a stream that discards every byte.
     */
    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    /**
     * Taps the unit card by its text, then polls up to 100 times at 100 ms (ten seconds) until the
     * expected activity is on top. If it never appears, the assertion reports the activity found
     * instead.
     */
    private void openUnit(Class<?> expected) throws Exception {
        host.command("click Order drinks with confidence.");
        for (int i = 0; i < 100 && !expected.isInstance(host.current()); i++) {
            host.waitFor(100);
        }
        assertEquals(expected, host.current().getClass());
    }

    @Test
    public void unitPagesOpenTheirCardsTipsAndLessons() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        openUnit(UnitIntroActivity.class);
        host.command("click Continue");
        host.waitFor(1000);
        assertEquals(UnitOverviewVerticalActivity.class, host.current().getClass());

        // Learn: a key word opens its flip card, with its audio fetched.
        host.command("click coffee");
        host.waitFor(1000);
        assertNotNull(host.find("image_front_flip"));
        // The flip card stores the word's audio in the unit's cache folder, and the one-second
        // wait above lets that download finish.
        assertTrue(AppFileUtils.getCachedFile(host.current(), UNIT, "k-coffee.mp3").exists());
        host.command("back");
        // Try: a key expression opens the speaking card.
        host.command("click 02");
        host.command("click Can I have a tea, please?");
        host.waitFor(1000);
        assertNotNull(host.find("asr_sentence"));
        host.command("back");
        assertEquals(UnitOverviewVerticalActivity.class, host.current().getClass());
        // Apply: a tip opens its page to share, and counts as read.
        host.command("click 03");
        host.command("click 咖啡馆礼仪");
        host.waitFor(500);
        assertEquals(SharableWebViewActivity.class, host.current().getClass());
        Intent tip = host.current().getIntent();
        // startsWith accepts anything after the tip path in the content address, while the
        // sharable address must match in full.
        assertTrue(tip.getStringExtra("content_url").startsWith("http://127.0.0.1/tips/cafe"));
        assertEquals("http://127.0.0.1/tips/cafe", tip.getStringExtra("sharable_url"));
        assertNotNull(host.find("line_divider"));
        assertEquals("咖啡馆礼仪", tip.getStringExtra("sharable_title"));
        assertTrue(PrefsStore.isInStringSet("has_read_tip", UNIT));
        host.command("back");
        // The first back closes the tip page and returns to the overview, and the second leaves
        // the overview for home.
        host.command("back");
        host.waitFor(500);
        assertEquals(HomeActivityV2.class, host.current().getClass());

        // The intro shows once: the card now opens the overview.
        openUnit(UnitOverviewVerticalActivity.class);
        host.command("click 01");
        host.command("click Vocabulary");
        // Polled like openUnit, up to 100 times at 100 ms, rather than one fixed wait.
        for (int i = 0; i < 100 && !(host.current() instanceof VocabularyActivity); i++) {
            host.waitFor(100);
        }
        assertEquals(VocabularyActivity.class, host.current().getClass());
        // The unit/lesson/start answer brings the free-class pictures of the lesson end.
        host.waitFor(500);
        // The empty default makes a missing key fail the length check instead of returning null.
        assertTrue(NewLeadApplication.getInstance().getPreferences().getString("odb_images_ec", "").length() > 0);
    }
}
