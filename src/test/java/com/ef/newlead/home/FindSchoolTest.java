package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.center.BookActivity;
import com.ef.newlead.ui.activity.center.CenterDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user in Indonesia (no EC booking) finds a school of a city, books there and sees the booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "in-rID")
public class FindSchoolTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(server.out());

    @Test
    public void cityOrPositionListsItsSchoolsWhichAreBookedAndShown() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        host.command("click Schools");
        host.waitFor(1500);
        // A typed city offers the matching cities; the chosen one lists its schools.
        host.command("type find_center_input Sura");
        host.command("click Surabaya");
        assertNotNull(host.find("Surabaya Darmo School"));
        // Locate me: the device's position in Jakarta picks Jakarta.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        host.command("click Use my location");
        host.command("location -6.19 106.83");
        host.waitFor(1500);
        assertNotNull(host.find("Jakarta Sudirman School"));
        // A school is booked on its first open date and time, then shows the booking.
        host.command("click Jakarta Sudirman School");
        host.waitFor(1500);
        assertEquals(BookActivity.class, host.current().getClass());
        ((ViewGroup) host.find("book_date_list")).getChildAt(0).performClick();
        host.settle();
        host.command("click 11:00");
        host.command("click book_submit");
        host.waitFor(1500);
        assertEquals(CenterDetailActivity.class, host.current().getClass());
        assertNotNull(host.find("Jalan Jenderal Sudirman 50, Central Jakarta"));
        // Its directions open the map at the school, latitude first.
        host.command("click center_detail_place");
        assertTrue(server.printed().contains("EXTERNAL Intent { act=android.intent.action.VIEW dat=geo:-6.20800000000000,106.82000000000000?q="));
        host.command("back");
        host.waitFor(500);
        assertEquals(HomeActivity.class, host.current().getClass());
        host.command("click Jakarta Sudirman School");
        host.waitFor(500);
        assertEquals(CenterDetailActivity.class, host.current().getClass());
    }
}
