package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ef.english24_7.wxapi.WXEntryActivity;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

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

        // WeChat's answer to a share, sent back as the WeChat app does, reaches WXEntryActivity.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName());
        answer.putExtras(extras);
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        answer.putExtra("_mmessage_content", "");
        int version = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        answer.putExtra("_mmessage_sdkVersion", version);
        answer.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The message checksum, made with the SDK's own function as WeChat makes it.
        answer.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("", version, "com.tencent.mm"));
        answer.putExtra("_wxapi_command_type", resp.getType());
        host.current().startActivity(answer);
        host.waitFor(500);
        assertEquals("Sharing cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(ScoreActivity.class, host.current().getClass());
    }
}
