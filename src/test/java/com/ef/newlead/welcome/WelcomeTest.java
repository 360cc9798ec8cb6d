/*
 * Drives the welcome screen under Robolectric with a StubServerRule server, in the en-HK locale by
 * default and es-ES for the last two tests. Most tests go through welcome(), which launches,
 * accepts the first screen and waits for the Start button; they then toggle the terms box, follow
 * the legal link, or stop and restart the server to see the retry button. The Spanish tests tick
 * the two consent boxes in turn, once on the splash screen and once in a LegalActivity built
 * directly with a changing-area intent. clickLink and click cover taps that host commands do not:
 * a link span inside a text, and a view click followed by running the main looper.
 */
package com.ef.newlead.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.activity.LegalActivity;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The welcome screen, its Start button and legal link, the ES consent and legal result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class WelcomeTest {

    /**
     * The rule manages the server around each test; server.server() reaches it to stop and restart
     * it.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    private void welcome() throws Exception {
        host.launch();
        host.command("click confirm_button");
        Steps.screen(host, SplashActivity.class);
        // Start appears only after the app's background work on this screen, so tests wait for it
        // rather than the screen alone.
        host.until(() -> host.find("splash_start") != null);
    }

    @Test
    public void startOpensSignUpOnlyWhileTermsAreAccepted() throws Exception {
        welcome();
        Activity splash = host.current();
        assertEquals("Learn English", ((TextView) splash.findViewById(R.id.splash_title)).getText().toString());
        assertNotNull(host.find("By tapping Start, you accept our Terms and Privacy Policy"));
        // The top layout's background is set after the screen shows, so the test waits for it.
        host.until(() -> splash.findViewById(R.id.top_layout).getBackground() != null);

        // Unticking the terms box leaves Start visible but not clickable and dimmed to alpha 0.6.
        host.command("click ck");
        assertFalse(host.find("splash_start").isClickable());
        assertEquals(0.6f, host.find("splash_start").getAlpha(), 0.01f);

        // Ticking again restores Start; a tap now opens sign-up.
        host.command("click ck");
        host.command("click splash_start");
        assertEquals(CollectInfoActivity.class, host.current().getClass());
        // A default of -1 makes a missing collectType extra fail the check; sign-up from Start
        // uses 0.
        assertEquals(0, host.current().getIntent().getIntExtra("collectType", -1));
        assertTrue(NewLeadApplication.getInstance().getPreferences().getBoolean("signup_flow_started"));
    }

    @Test
    public void legalLinkShowsTheTermsOfTheCountry() throws Exception {
        welcome();
        // The Terms link is a span inside legal_tv's text, so it needs clickLink rather than a
        // view click.
        clickLink((TextView) host.find("legal_tv"));

        assertEquals(LegalActivity.class, host.current().getClass());
        // For the HK locale the terms end with Hong Kong law and the Spanish extension section is
        // hidden.
        assertTrue(((TextView) host.find("logView")).getText().toString().endsWith("the law of Hong Kong."));
        assertEquals(View.GONE, host.current().findViewById(R.id.legal_es_ext).getVisibility());
        host.command("click legal_done");
        assertEquals(SplashActivity.class, host.current().getClass());
    }

    @Test
    public void failedNetworkOffersRetryOnTheWelcomeScreen() throws Exception {
        // The server is stopped before launch, so the welcome screen's requests fail.
        server.server().stop();
        host.launch();
        host.command("click confirm_button");
        Steps.screen(host, SplashActivity.class);
        host.until(() -> host.find("retry_button") != null);
        // No welcome picture could be fetched: the region's bundled one is the background.
        assertNotNull(host.current().findViewById(R.id.top_layout).getBackground());
        assertEquals("Retry", ((TextView) host.find("retry_button")).getText().toString());

        server.server().start();
        // The server is back before the retry, so this time Start appears and the retry area is
        // hidden.
        host.command("click retry_button");
        host.until(() -> host.find("splash_start") != null);
        assertEquals(View.GONE, host.current().findViewById(R.id.retry_parent).getVisibility());
    }

    @Test
    @Config(qualifiers = "es-rES")
    public void spanishConsentNeedsBothBoxes() throws Exception {
        // In the es-ES locale the test goes straight to the splash screen without clicking
        // confirm_button.
        host.launch();
        Steps.screen(host, SplashActivity.class);
        host.until(() -> host.find("radio_linkage") != null);
        // Here the usual Start button stays invisible; the consent screen's own button has the id
        // "start".
        assertEquals(View.INVISIBLE, host.current().findViewById(R.id.splash_start).getVisibility());

        // With only one of the two boxes ticked, start keeps the user on the splash screen and
        // shows a message.
        host.command("click radio_linkage");
        host.command("click start");
        assertEquals(SplashActivity.class, host.current().getClass());
        assertNotNull(host.find("Please accept both to go on."));

        // The link inside the radio_linkage text opens the Spanish terms; legal_done returns to
        // the splash screen.
        clickLink((TextView) host.find("radio_linkage"));
        assertTrue(((TextView) host.find("logView")).getText().toString().endsWith("the law of Spain."));
        host.command("click legal_done");

        host.command("click radio_notification_accepted");
        host.command("click start");
        assertEquals(CollectInfoActivity.class, host.current().getClass());
        // Both boxes ticked: start opens sign-up and "legal_es_accepted" is stored.
        assertTrue(NewLeadApplication.getInstance().getPreferences().getBoolean("legal_es_accepted"));

        host.command("back");
        assertEquals(SplashActivity.class, host.current().getClass());
        // Back on the splash screen, the notification box is disabled once consent was given.
        assertFalse(host.find("radio_notification_accepted").isEnabled());
    }

    @Test
    @Config(qualifiers = "es-rES")
    public void legalWhileChangingAreaReturnsTheCountryOnceBothBoxesAreTicked() {
        // The extras put LegalActivity in changing-area mode for Spain, which shows the Spanish
        // extension.
        Intent intent = new Intent().putExtra("key_in_changing_area", true).putExtra("country_info", "ES");
        // setup runs create, start and resume so the views exist before the clicks.
        ActivityController<LegalActivity> controller = Robolectric.buildActivity(LegalActivity.class, intent).setup();
        LegalActivity legal = controller.get();
        assertEquals(View.VISIBLE, legal.findViewById(R.id.legal_es_ext).getVisibility());

        click(legal, R.id.radio_linkage);
        click(legal, R.id.legal_done);
        // One box ticked is not enough: legal_done leaves the activity open.
        assertFalse(legal.isFinishing());

        click(legal, R.id.radio_notification_accepted);
        click(legal, R.id.legal_done);
        assertTrue(legal.isFinishing());
        // Both boxes ticked: the activity finishes with RESULT_OK and passes the country back.
        assertEquals(Activity.RESULT_OK, shadowOf(legal).getResultCode());
        assertEquals("ES", shadowOf(legal).getResultIntent().getStringExtra("country_info"));
    }

    /** A tap on the link inside a text. */
    private void clickLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // The first clickable span is tapped; a text that is not Spanned fails the cast, and one
        // with no span throws on the empty array.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
        // settle lets the activity the link starts come up before the caller checks
        // host.current().
        host.settle();
    }

    /** A tap, then the main looper runs what the tap posted (the click debouncing's re-enable). */
    private static void click(Activity activity, int id) {
        // The tap is followed by running the main looper's queue so a following click finds the
        // view enabled again.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
