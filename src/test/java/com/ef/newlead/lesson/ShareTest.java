package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 17: sharing a lesson's result from the score screen's share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ShareTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final AppHost host = AppHost.printingTo(new PrintStream(printed, true));

    @Test
    public void shareSheetHandsTheResultOn() throws Exception {
        // WeChat and Weibo are not on the device; a notes app that takes shared text is.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NewNoteActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(notes, filter);

        ScoreTest.playCafeRolePlay(host);
        host.command("click score_share_icon");
        host.waitFor(1000);
        assertNotNull(host.find("Moments"));
        host.command("click WeChat");
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());

        host.command("click score_share_icon");
        host.waitFor(1000);
        host.command("click Weibo");
        assertEquals("Weibo is not installed", ShadowToast.getTextOfLatestToast());

        host.command("click score_share_icon");
        host.waitFor(1000);
        host.command("click More");
        // The lesson's share page came from the server, so the text goes to the apps that take it.
        assertTrue(printed.toString().contains("EXTERNAL Intent { act=android.intent.action.CHOOSER"));
    }
}
