package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.R;
import com.ef.newlead.ui.activity.center.FindCenterActivity;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Clock;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A CN user books the free demo class and follows the booking to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FreeDemoTest {

    @Rule
    public final StubServerRule server = new StubServerRule();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final AppHost host = AppHost.printingTo(new PrintStream(printed, true));

    /** Taps a chip (0: the first) of a row of the booking form. */
    private void pick(String row, int index) {
        ((ViewGroup) host.find(row)).getChildAt(index).performClick();
        host.settle();
    }

    /** The server's clock moved on by the given days; then the user goes to the home tab. */
    private void daysLater(int days) throws Exception {
        server.server().setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(days)));
        host.command("click Home");
        host.waitFor(1500);
    }

    /** From the first run to the free-demo tab, with the class booked in the first open slot. */
    private void bookOnlineClass() throws Exception {
        HomeTest.welcome(host);
        // What the sign-up's city step stores for Shanghai.
        NewLeadApplication.getInstance().getPreferences().putString("userCity", "SH");
        HomeTest.home(host);
        host.command("click Free class");
        host.waitFor(1500);
        pick("date_flexbox_layout", 0);
        // The first open slot: from an hour ahead, in Shanghai's time.
        String time = ((TextView) ((ViewGroup) host.find("time_flexbox_layout")).getChildAt(0).findViewById(R.id.tv_tag))
                .getText().toString();
        pick("time_flexbox_layout", 0);
        host.command("click book_btn");
        host.waitFor(1500);
        assertNotNull(host.find("freedemo_el_booking_content"));
        // The online class's time shows (its date above it).
        assertEquals(time, ((TextView) host.find("freedemo_appoint_date")).getText().toString());
    }

    @Test
    public void bookedClassGetsFeedbackThenExpiresAndIsBookedAgainAtASchool() throws Exception {
        bookOnlineClass();
        // After the class: the teacher's feedback with its chart.
        daysLater(6);
        host.command("click Free class");
        host.waitFor(1500);
        assertNotNull(host.find("radar_chart"));
        assertEquals("3", ((TextView) host.find("grammar_score")).getText().toString());
        // A month on the booking has expired and is booked again, now at a school of the city.
        daysLater(40);
        host.command("click Free class");
        host.waitFor(1500);
        assertNotNull(host.find("Your booking has expired."));
        host.command("click rebook_btn");
        host.waitFor(1500);
        host.command("click Shanghai Jing'an School");
        pick("date_flexbox_layout", 0);
        host.command("click book_btn");
        host.waitFor(1500);
        assertNotNull(host.find("Floor 3, 1000 West Nanjing Road, Shanghai"));
        // Directions: the map apps on the device are offered, the chosen one gets the school, latitude first.
        host.command("click center_detail_place");
        host.command("click Baidu Maps");
        assertTrue(printed.toString().contains("EXTERNAL Intent { dat=baidumap://map/marker?location=31.22970000000000,121.45500000000000&"));
        host.command("click center_detail_place");
        host.command("click AMap");
        assertTrue(printed.toString().contains("&lat=31.22"));
    }

    @Test
    public void badgeShowsTheChangedBookingUntilTheTabIsSeen() throws Exception {
        bookOnlineClass();
        // The learner's own booking is no news: no badge, the tab shows the class booked.
        host.command("click Home");
        host.waitFor(1500);
        assertNull(host.find("bottom_red_icon"));
        host.command("click Free class");
        host.waitFor(1500);
        assertNotNull(host.find("You already have a free online class booked."));
        // Booked again at a school (the school search, which CN reaches from outside), the class has
        // changed: the badge shows until the tab, with the new booking, is seen.
        host.command("start " + FindCenterActivity.class.getName());
        host.waitFor(1500);
        host.command("type find_center_input Shang");
        host.command("click Shanghai");
        host.command("click Shanghai Jing'an School");
        host.waitFor(1500);
        pick("book_date_list", 0);
        host.command("click 11:00");
        host.command("click book_submit");
        host.waitFor(1500);
        host.command("back");
        host.command("back");
        host.command("click Home");
        host.waitFor(1500);
        assertNotNull(host.find("bottom_red_icon"));
        host.command("click Free class");
        host.waitFor(1500);
        assertNull(host.find("bottom_red_icon"));
        assertNotNull(host.find("Floor 3, 1000 West Nanjing Road, Shanghai"));
        host.command("click Phrasebook");
        host.waitFor(1500);
        assertNull(host.find("bottom_red_icon"));
        daysLater(6);
        assertNotNull(host.find("bottom_red_icon"));
        host.command("click Free class");
        host.waitFor(1500);
        assertNull(host.find("bottom_red_icon"));
    }
}
