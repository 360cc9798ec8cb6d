package com.ef.newlead.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.NotificationTransparentActivity;
import com.ef.newlead.ui.activity.VeryBeginActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * A push opens the full-screen banner with its image from the CDN, and the banner's action
 * opens home's school tab; push extras that come through the launcher reach home too. Home's
 * locale receiver restarts the app on a language change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class PushBannerTest {

    private static final String BANNER = "start " + NotificationTransparentActivity.class.getName()
            + " ads_image=images/push_hk.png ads_region=HK ads_action=";

    @Rule
    public final StubServerRule server = new StubServerRule();
    private final AppHost host = AppHost.printingTo(new PrintStream(new ByteArrayOutputStream(), true));

    private Activity home() throws Exception {
        Start.welcome(host);
        host.command("start " + HomeActivity.class.getName());
        host.waitFor(2000);
        return host.current();
    }

    @Test
    public void bannerActionOpensTheSchoolTab() throws Exception {
        Activity home = home();
        host.command(BANNER + "odb");
        host.waitFor(1000);
        assertEquals(NotificationTransparentActivity.class, host.current().getClass());
        host.command("click ads_global_fullscreen");

        // The running home takes the banner's intent and shows the school tab.
        assertSame(home, host.current());
        assertNotNull(host.find("Find a school"));
        // The click names the picture from the CDN, not the region's default one.
        assertEquals(1, Start.tracked("ADBMobile", "action.bannerName=push_hk", "action.bannerClick=1"));
        assertEquals(1, Start.tracked("ADBMobile", "action.findschool=push_hk", "action.findschoolClick=1"));
    }

    @Test
    public void otherActionsOnlyClose() throws Exception {
        home();
        host.command(BANNER + "lifeclub");
        host.waitFor(1000);
        host.command("click ads_global_fullscreen");
        assertEquals(NotificationTransparentActivity.class, host.current().getClass());
        host.command("click image_close");
        assertEquals(HomeActivity.class, host.current().getClass());
        assertEquals(1, Start.tracked("ADBMobile", "action.closebanner=push_hk", "action.closebannerClick=1"));
        assertEquals(0, Start.tracked("ADBMobile", "action.bannerName="));
    }

    @Test
    public void launcherForwardsPushExtrasToHome() throws Exception {
        Activity home = home();
        // A user who has signed up, as the last sign-up step leaves it.
        NewLeadApplication.getInstance().getConfig().markInfoSaved();
        host.command("start " + VeryBeginActivity.class.getName()
                + " tab_index:i=2 from_push_notification:b=true from_push_image=spring");
        host.until(() -> host.current() == home);
        assertNotNull(host.find("Find a school"));
        assertEquals(1, Start.tracked("ADBMobile", "action.findschool=spring"));
    }

    @Test
    public void homeRestartsTheAppWhenTheLanguageChanges() throws Exception {
        Activity home = home();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        host.settle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(HomeActivity.class, host.current().getClass());
        assertNotSame(home, host.current());
    }
}
