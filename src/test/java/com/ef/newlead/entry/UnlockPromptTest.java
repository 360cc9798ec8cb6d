/*
 * Drives the unlock and create-account prompts against the stub server under en-rHK at a fixed
 * screen size. The first test opens the unlock introduction for one lesson and fills each
 * collect-info step, including SMS verification with the code the server issued. It then checks
 * the stored email, the completion text and the return to SplashActivity. The second test shows
 * the prompt being dismissed, which sets a preference, and then followed into the collect-info
 * form in mode 1, whose close button leads back to the splash screen.
 */
package com.ef.newlead.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.activity.SplashActivity;
import com.ef.newlead.ui.activity.UnlockIntroductionActivity;
import com.ef.newlead.ui.activity.lesson.PromptActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The unlock and create-account prompts lead into the collect-info screen in their modes;
 * the unlock screen shows its completion once the account is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-w411dp-h891dp")
public class UnlockPromptTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The host prints into the rule's own output stream rather than a private buffer.
     */
    private final AppHost host = AppHost.printingTo(server.out());

    @Test
    public void unlockCreatesTheAccountAndShowsTheCompletion() throws Exception {
        Start.welcome(host);
        // The lesson_id extra is the one the tracked state is expected to name on the next line.
        host.command("start " + UnlockIntroductionActivity.class.getName() + " lesson_id=at-the-cafe");
        assertEquals(1, Start.tracked("ADBMobile", "State UnlockIntro_HomeLesson:at-the-cafe {"));
        host.command("click btn_create_account");
        // The unlock button opens the form in mode 3. This differs from the mode 1 that the
        // prompt's "Create account" opens in the second test.
        assertEquals(3, host.current().getIntent().getIntExtra("collectType", -1));

        // Every field the account still lacks, one step each.
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");
        host.command("click 18 to 24");
        host.command("click next_button");
        host.command("type phone_input 91234567");
        host.command("click phone_next_button");
        // The test waits until the verification field is shown and the server has issued a code.
        // The typed code is read from server.smsCode(), which stays null before the request is
        // made.
        host.until(() -> host.find("verification_input") != null && server.smsCode() != null);
        host.command("type verification_input " + server.smsCode());
        host.command("click verification_submit");
        // The occupation choices appear only after the verification answer, so the test waits for
        // "Work" before clicking it.
        host.until(() -> host.find("Work") != null);
        host.command("click Work");
        host.command("click complete_info_btn");
        host.command("click Intermediate");
        host.command("click next_button");
        host.command("click Speaking");
        host.command("click complete_info_btn");
        host.command("type email_input ann@example.com");
        host.command("click email_next_button");
        // Once the last field is sent, the form closes back to the unlock screen, which then shows
        // its completion message.
        host.until(() -> host.current() instanceof UnlockIntroductionActivity);

        assertNotNull(host.find("Lesson unlocked!"));
        // The email typed in the last step must be the one saved under "userEmail".
        assertEquals("ann@example.com", NewLeadApplication.getInstance().getPreferences().getString("userEmail"));
        host.command("click OK");
        // "OK" closes the unlock screen, leaving SplashActivity, which Start.welcome left open
        // beneath it.
        assertEquals(SplashActivity.class, host.current().getClass());
    }

    @Test
    public void promptOpensTheFormOrIsDismissed() throws Exception {
        Start.welcome(host);
        host.command("start " + PromptActivity.class.getName());
        assertNotNull(host.find("Create your account"));
        host.command("click Not now");
        assertEquals(SplashActivity.class, host.current().getClass());
        // Dismissing the prompt is recorded in preferences.
        assertTrue(NewLeadApplication.getInstance().getPreferences().getBoolean("create_account_prompt_dismissed"));

        // Starting the prompt directly still works after that dismissal, which lets the second
        // path run in the same test.
        host.command("start " + PromptActivity.class.getName());
        host.command("click Create account");
        // The update form, with its close button; the prompt itself has closed.
        assertEquals(CollectInfoActivity.class, host.current().getClass());
        assertEquals(1, host.current().getIntent().getIntExtra("collectType", -1));
        assertNotNull(host.find("collect_info_close"));
        // The prompt has already closed, so closing the form leads straight back to the splash
        // screen.
        host.command("click collect_info_close");
        assertEquals(SplashActivity.class, host.current().getClass());
    }
}
