/*
 * Every test starts from a first run made in registerOnFirstStart: the app is launched against a
 * stub server serving the bundled resource folder, the first screen is accepted and setup waits
 * until a session token is stored. Tests then relaunch with a new AppHost on the same application,
 * whose preferences keep what the first run wrote, and set keys such as "infoSaved" or
 * "global_token_updated" beforehand to choose the start-up path. Stopping, restarting or replacing
 * the server drives the token-upgrade outcomes: retry dialog, renewed token, or logout to the
 * country screen. The last test moves the server's clock forward so the token expires mid-session.
 */
package com.ef.newlead.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.CountryInfoActivity;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.PreferenceStore;
import unnamed.UserSessionManager;

/**
 * A returning user's start (token upgrade, home or welcome, the network retry dialog) and session:
 * an expired token's 401 leads to token/renew and the app goes on; an unknown token's renewal fails and logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ReturningUserTest {

    /**
     * One discarding stream is shared by every host of the class, so no host output is printed.
     */
    private static final PrintStream QUIET = new PrintStream(OutputStream.nullOutputStream());

    private StubServer server;
    private PreferenceStore prefs;
    /**
     * Kept so the expired-token test can wait on the host that ran the first start; relaunched
     * hosts are separate objects.
     */
    private AppHost first;

    @Before
    public void registerOnFirstStart() throws Exception {
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
        first = AppHost.printingTo(QUIET);
        first.launch();
        first.command("click confirm_button");
        Steps.screen(first, SplashActivity.class);
        prefs = NewLeadApplication.getInstance().getPreferences();
        // A non-empty token marks registration as finished; tests must not begin before it.
        first.until(() -> !TextUtils.isEmpty(token()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The session token (PreferenceStore keeps it under "userToken", read by getUserToken). */
    private String token() {
        return prefs.getString("userToken");
    }

    /**
     * A new host on the same Robolectric application, so preferences written by earlier hosts are
     * still there.
     */
    private AppHost relaunch() {
        AppHost host = AppHost.printingTo(QUIET);
        host.launch();
        return host;
    }

    @Test
    public void returningUserGoesHomeOnlyOnceTheProfileIsSaved() throws Exception {
        String token = token();
        AppHost host = relaunch();
        // Without "infoSaved" the returning user stays on the splash screen, and the token is
        // kept, not replaced.
        Steps.screen(host, SplashActivity.class);
        assertEquals(token, token());

        // Setting "infoSaved" before the next launch is what sends the user to the home screen
        // instead.
        prefs.putBoolean("infoSaved", true);
        // Granted on an earlier run: the home screen asks for these before it loads lessons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host = relaunch();
        Steps.screen(host, HomeActivity.class);
    }

    @Test
    public void failedTokenUpgradeOffersRetryAndRetryGoesOn() throws Exception {
        String token = token();
        // Clearing the flag makes the next start upgrade the token; with the server stopped that
        // request fails and a retry dialog appears.
        prefs.putBoolean("global_token_updated", false);
        server.stop();
        AppHost host = relaunch();
        // The dialog appears only after the failed request, so the test waits for it rather than
        // checking at once.
        host.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The same server is back before Retry, so the retried upgrade reaches it, issues a new
        // token and sets the flag.
        server.start();
        host.command("click Retry");
        Steps.screen(host, SplashActivity.class);
        assertFalse(dialog.isShowing());
        assertNotEquals(token, token());
        assertTrue(prefs.getBoolean("global_token_updated"));
    }

    @Test
    public void unknownTokenIsRenewedOrTheUserLoggedOut() throws Exception {
        prefs.putBoolean("global_token_updated", false);
        server.stop();
        // A new server instance, not the one that issued the stored token, answers the upgrade;
        // the app ends on the country screen with token and country cleared.
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
        AppHost host = relaunch();
        Steps.screen(host, CountryInfoActivity.class);
        assertTrue(TextUtils.isEmpty(token()));
        assertTrue(TextUtils.isEmpty(prefs.getString("country_info")));
        // No retry dialog here: this failure ends in logout rather than an offer to retry.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Sends the profile; [0] is set on success, [1] on failure. */
    private boolean[] submitInfo() {
        // Two separate flags let a test wait on either outcome; both stay false until the callback
        // runs.
        boolean[] result = new boolean[2];
        // The callback runs after the request completes, so callers poll the returned array with
        // until.
        NewLeadApplication.getInstance().getConfig().submitInfo(new UserSessionManager.InfoSubmitCallback() {
            @Override
            public void onSuccess() {
                result[0] = true;
            }

            @Override
            public void onFailure() {
                result[1] = true;
            }
        });
        return result;
    }

    @Test
    public void expiredTokenIsRenewedAndCarriesTheNextCalls() throws Exception {
        String token = token();
        // Eight days on by the server's clock the token has expired: the call gets a 401.
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(8)));
        // The first submit is refused with the 401; waiting for the failure and then for a changed
        // token shows the refusal led to a renewal.
        boolean[] refused = submitInfo();
        first.until(() -> refused[1]);
        first.until(() -> !token.equals(token()));

        // The second submit carries the renewed token and must succeed.
        boolean[] submitted = submitInfo();
        first.until(() -> submitted[0]);
        // The token kept under "token" in the "RestStorage" shared preferences (mode 0, private)
        // must equal the renewed one, so later calls use it.
        assertEquals(token(), RuntimeEnvironment.getApplication().getSharedPreferences("RestStorage", 0)
                .getString("token", ""));
    }
}
