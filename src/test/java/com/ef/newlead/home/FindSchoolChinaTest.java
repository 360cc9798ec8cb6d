package com.ef.newlead.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.center.FindCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * For CN: a user locates through AMap, and the device's position in Beijing picks
 * Beijing's school, booked there and shown on the Free class tab; without a position fix the
 * locating can be tried again. A class of its own, so that it
 * runs in a JVM of its own: the app's singletons of another country's test would outlive it (see
 * the pom's surefire settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FindSchoolChinaTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(server.out());

    @Test
    public void chinaLocatesThroughAMap() throws Exception {
        HomeTest.welcome(host);
        host.command("start " + FindCenterActivity.class.getName());
        host.waitFor(1500);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Without a fix the app says so, and the person can try again.
        host.command("click Use my location");
        host.until(() -> "no position fix from the device".equals(ShadowToast.getTextOfLatestToast()));
        host.command("location 39.91 116.40");
        host.command("click Use my location");
        // The place is named by the map service on this machine: a loaded machine takes longer.
        host.until(() -> host.find("Beijing Guomao School") != null);
        // Booked there, the class shows on the Free class tab.
        host.command("click Beijing Guomao School");
        host.waitFor(1500);
        host.command("click book_date_list 1");
        host.command("click 11:00");
        host.command("click book_submit");
        host.waitFor(1500);
        HomeTest.home(host);
        host.command("click Free class");
        host.waitFor(1500);
        assertNotNull(host.find("You already have a class booked at this school."));
    }
}
