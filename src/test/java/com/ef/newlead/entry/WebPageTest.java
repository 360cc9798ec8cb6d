/*
 * Opens SharableWebViewActivity and LiveChatActivity by intent after the welcome flow, with
 * addresses on the stub host 127.0.0.2. Each test checks, through the host's dump, that the web
 * view loaded its address with the expected page title. The sharing test also opens the share
 * sheet and checks that "More" leaves the app through a chooser intent. It then checks that a
 * Weibo answer shows the "Shared" toast while the page stays open.
 */
package com.ef.newlead.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.LiveChatActivity;
import com.ef.newlead.ui.activity.SharableWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The web page and live chat screens show the page of their address; the page's share icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class WebPageTest {

    /**
     * One address serves as both the page loaded and the link shared.
     */
    private static final String PAGE = "http://127.0.0.2/share/at-the-cafe";

    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * Every line the host prints is kept here, so the asserts below can search dumps and external
     * intents after the fact.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final AppHost host = AppHost.printingTo(new PrintStream(printed, true));

    @Test
    public void pageIsShownAndSharedOn() throws Exception {
        Start.welcome(host);
        // The extras set the content address, turn sharing on and give the shared link, title,
        // description, image and unit id.
        host.command("start " + SharableWebViewActivity.class.getName() + " content_url=" + PAGE
                + " sharable:b=true sharable_url=" + PAGE + " sharable_title=Cafe sharable_description=Tea"
                + " sharable_image_path=http://127.0.0.2/cdn/images/share_hk.png unit_id=unit-1");
        host.waitFor(1000);
        // The dump writes the current screen into the buffer, where the web view line carries its
        // address and page title.
        host.dump();
        assertTrue(printed.toString().contains("#webview " + PAGE + " \"At the café\""));
        // Loaded: the divider takes the progress bar's place.
        assertNotNull(host.find("line_divider"));

        host.command("click share_icon");
        host.command("click More");
        // The chooser leaves the app, so it shows up as a printed EXTERNAL intent rather than as a
        // new current activity.
        assertTrue(printed.toString().contains("EXTERNAL Intent { act=android.intent.action.CHOOSER"));
        // Weibo's answer reaches the page that shared.
        host.command("click share_icon");
        host.command("click Weibo");
        // The host hands Weibo's answer back to the app. The "Shared" toast is expected for it,
        // and the sharing activity must still be current.
        host.command("weibo 0");
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertEquals(SharableWebViewActivity.class, host.current().getClass());
    }

    @Test
    public void liveChatShowsItsPage() throws Exception {
        Start.welcome(host);
        // The query part belongs to the address, so the same full string must appear in the dump
        // and as the title text found below.
        String url = "http://127.0.0.2/landing?help";
        host.command("start " + LiveChatActivity.class.getName() + " url=" + url);
        host.waitFor(500);
        assertEquals(LiveChatActivity.class, host.current().getClass());
        host.dump();
        assertTrue(printed.toString().contains("#webview " + url + " \"Centres help\""));
        // The page's title replaces "Loading..." (the web view gives the address for a page without one).
        assertNotNull(host.find(url));
    }
}
