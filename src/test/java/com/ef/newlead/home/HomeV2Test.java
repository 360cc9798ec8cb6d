/*
 * Walks a zh-rCN user through the first run onto the home screen, with the server rule built with
 * true, and checks the V2 home: its greeting, points and a unit card, the free class tab standing
 * where the school search would be, and the warning a locked unit gives when tapped.
 */
package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivityV2;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** The V2 home screen of a CN user whom the server puts in the V2 group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class HomeV2Test {

    /**
     * The host's printed output goes nowhere, since no check here reads it.
     */
    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    @Rule
    public final StubServerRule server = new StubServerRule(true);

    @Test
    public void unitCardsShowAndALockedUnitWarns() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        // home() starts whatever class HomeRouter returns, so this exact class check shows the
        // router picked the V2 activity and not HomeActivity.
        assertEquals(HomeActivityV2.class, host.current().getClass());
        // Only the greeting's opening word is checked; whatever follows it is left free.
        assertTrue(((TextView) host.find("greeting_text")).getText().toString().startsWith("Good "));
        assertNotNull(host.find("My points"));
        assertNotNull(host.find("Order drinks with confidence."));
        // CN has the free demo class in place of the school search.
        assertNotNull(host.find("Free class"));
        assertNull(host.find("Schools"));
        // The warning is looked up right after the tap, with no wait.
        host.command("click Travel");
        assertNotNull(host.find("Finish the unit before this one to unlock it."));
    }
}
