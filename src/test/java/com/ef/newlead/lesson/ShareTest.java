package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sharing a lesson's result from the score screen's share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ShareTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final AppHost host = AppHost.printingTo(new PrintStream(printed, true));

    @Test
    public void shareSheetHandsTheResultOn() throws Exception {
        ScoreTest.playCafeRolePlay(host);
        host.command("click score_share_icon");
        host.waitFor(1000);
        assertNotNull(host.find("Moments"));
        // The lesson's page goes to WeChat; its answer, the person cancelled, reaches WXEntryActivity.
        host.command("click WeChat");
        assertTrue(printed.toString().contains("com.tencent.mm/.plugin.base.stub.WXEntryActivity"));
        host.command("wechat -2");
        host.waitFor(500);
        assertEquals("Sharing cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(ScoreActivity.class, host.current().getClass());

        host.command("click score_share_icon");
        host.waitFor(1000);
        // The page goes to Weibo too, and its answer, shared, reaches the score screen.
        host.command("click Weibo");
        assertTrue(printed.toString().contains("EXTERNAL Intent { act=android.intent.action.SEND typ=text/plain pkg=com.sina.weibo"));
        host.command("weibo 0");
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        host.command("click score_share_icon");
        host.waitFor(1000);
        host.command("click More");
        // The lesson's share page came from the server, so the text goes to the apps that take it.
        assertTrue(printed.toString().contains("EXTERNAL Intent { act=android.intent.action.CHOOSER"));
    }
}
