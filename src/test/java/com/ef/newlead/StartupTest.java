/*
 * Runs a new user's start-up under en-rHK against StubServerRule's server. welcomeNewUser launches
 * the app, confirms the country and waits for SplashActivity. The first test then checks that a
 * non-empty "userToken" was stored. The second uses the app's own RawApiService on that session to
 * fetch the profile rules and home lessons, and checks what they hold.
 */
package com.ef.newlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.ef.newlead.data.model.databean.FeatureRequest;
import com.ef.newlead.data.model.databean.GroupRules;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.InfoSubmissionRequest;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.RawApiService;

/** A new user's start-up reaches the server stand-in and ends on the welcome screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class StartupTest {

    /**
     * The rule provides a fresh server for each test, so every test starts its own registration.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));

    private void welcomeNewUser() throws Exception {
        host.launch();
        host.command("click confirm_button");
        // Polls at most 100 times with 100 ms waits, about ten seconds in all. If SplashActivity
        // never appears, the loop still ends, and the caller's assertion fails instead of hanging.
        for (int i = 0; i < 100 && !(host.current() instanceof SplashActivity); i++) {
            host.waitFor(100);
        }
    }

    @Test
    public void newUserIsRegisteredAndWelcomed() throws Exception {
        welcomeNewUser();
        assertEquals(SplashActivity.class, host.current().getClass());
        assertFalse(TextUtils.isEmpty(NewLeadApplication.getInstance().getPreferences().getString("userToken")));
    }

    /** The app's own API client, on the registered user's session, against the stand-in. */
    @Test
    public void profileAndLessonsFollowTheRegisteredUser() throws Exception {
        welcomeNewUser();
        // The client comes from the app component, so its requests go out on the session that
        // welcomeNewUser just registered.
        RawApiService api = NewLeadApplication.getInstance().getAppComponent().getApiService();
        // toBlocking().first() blocks until the first response arrives. With a first and last name
        // given, "name" must be absent from the other-info list and "email" present.
        GroupRules rules = api.getUserProfile(new InfoSubmissionRequest("Ann", "Lee", null, "HK", "1990",
                "HK001", null, "3", Arrays.asList("work"))).toBlocking().first().getData();
        assertFalse(rules.getOtherInfo().contains("name"));
        assertTrue(rules.getOtherInfo().contains("email"));
        // The four requested feature names go to the server, and the first lesson returned must
        // have the id "at-the-cafe".
        List<HomeLesson> lessons = api.getHomeLessons(new FeatureRequest(Arrays.asList("SENTENCE_BUILDER",
                "AUDIO_GUIDE", "TASK_BUILDER", "DEPENDENCIES"))).toBlocking().first().getData();
        assertEquals("at-the-cafe", lessons.get(0).getLesson().getId());
    }
}
