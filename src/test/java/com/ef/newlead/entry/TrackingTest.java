package com.ef.newlead.entry;

import static org.junit.Assert.assertEquals;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The states and actions the screens send reach Omniture (Adobe Mobile) and AppsFlyer,
 * whose stand-ins log them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class TrackingTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    private final AppHost host = AppHost.printingTo(new PrintStream(new ByteArrayOutputStream(), true));

    @Test
    public void statesAndActionsReachTheTrackers() throws Exception {
        Start.welcome(host);
        // The country screen's state, and the confirmed country as an action.
        assertEquals(1, Start.tracked("ADBMobile", "State Start:Country {site_section=Start}"));
        assertEquals(1, Start.tracked("ADBMobile", "Action  {action.startcountry=HK}"));
        // Once the server has given the user an id and a group, the states and events carry them.
        assertEquals(1, Start.tracked("ADBMobile", "State Start {", "user.countryCode=hk", "user.abtestGroup=A"));
        assertEquals(1, Start.tracked("AppsFlyer", "Event FirstStart {", "user.country=HK"));
    }
}
