/*
 * Two tests launch the app through AppHost and check where a first run lands. Without a locale
 * qualifier, the country screen shows its selection list, and Hong Kong is one of its entries.
 * Under en-rHK, the screen shows the default-country layout instead. Confirming that country
 * stores "HK" under "country_info" and moves on to VeryBeginActivity.
 */
package com.ef.newlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.CountryInfoActivity;
import com.ef.newlead.ui.activity.VeryBeginActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the launcher: a first run is routed to the country screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The host's printed output goes to a null stream and is thrown away, because these tests
     * assert only on activities, views and preferences.
     */
    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void firstRunShowsCountryListForUnsupportedLocale() {
        host.launch();
        // The host settles after the launch, before the current activity is read, so the check
        // sees the screen the launch ended on.
        host.settle();
        assertEquals(CountryInfoActivity.class, host.current().getClass());
        // With no qualifier, the selection layout is the one expected to be visible, not the
        // default-country layout the second test checks.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.country_selection_layout).getVisibility());
        assertNotNull(host.find("Hong Kong"));
    }

    @Test
    @Config(qualifiers = "en-rHK")
    public void confirmingLocaleCountryStoresItAndGoesBackToStart() throws Exception {
        host.launch();
        host.settle();
        assertEquals(CountryInfoActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.default_country_layout).getVisibility());
        // No settle follows the click, so the next two asserts expect the switch to
        // VeryBeginActivity and the stored country code to be in place at once.
        host.command("click confirm_button");
        assertEquals(VeryBeginActivity.class, host.current().getClass());
        assertEquals("HK", NewLeadApplication.getInstance().getPreferences().getString("country_info"));
    }
}
