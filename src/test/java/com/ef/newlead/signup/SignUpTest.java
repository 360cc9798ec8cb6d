/*
 * Walks the sign-up flow of CollectInfoActivity against a StubServerRule, asserting on the
 * server's request log (path and status, such as "/4/user/profile -> 200") and on what the app
 * stores in its preferences and config. The helpers build on each other: welcome reaches the first
 * step, verifyPhone types a number and the code the server issued, and firstPart chains them
 * through name, age and phone. Tests that need a single step start CollectInfoActivity directly,
 * naming the flow in the "collectType" extra and the steps in "collectList", so each case is
 * reached without walking the whole flow.
 */
package com.ef.newlead.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.SplashActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.HomeRouter;
import unnamed.PreferenceStore;

/**
 * Sign-up from the welcome screen, one step per missing field, the phone verified
 * by the server's SMS code, the profile submitted and home; the steps' input checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-w411dp-h891dp")
public class SignUpTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The host writes its output into the stream the server rule supplies, which server.printed()
     * is later searched in.
     */
    private final AppHost host = AppHost.printingTo(server.out());

    @After
    public void settle() throws Exception {
        // The screens' background calls end against this server, not the next test's.
        host.waitFor(1000);
    }

    /**
     * Permissions are granted before launch so the request home makes is allowed; the start button
     * shows only after the splash settles, hence the wait for both conditions.
     */
    private void welcome() throws Exception {
        // The person allows the storage and microphone request that home makes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.current() instanceof SplashActivity && host.find("splash_start") != null);
        host.command("click splash_start");
        assertEquals(CollectInfoActivity.class, host.current().getClass());
    }

    /**
     * The code is read back from the server rather than fixed, so the wait covers both the input
     * field appearing and the server having sent a code.
     */
    private void verifyPhone(String number) throws Exception {
        host.command("type phone_input " + number);
        host.command("click phone_next_button");
        host.until(() -> host.find("verification_input") != null && server.smsCode() != null);
        host.command("type verification_input " + server.smsCode());
        host.command("click verification_submit");
    }

    /**
     * Name, age range and phone in that order; complete_info_btn appearing marks the first of the
     * remaining steps.
     */
    private void firstPart() throws Exception {
        welcome();
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");
        host.command("click 18 to 24");
        host.command("click next_button");
        verifyPhone("91234567");
        host.until(() -> host.find("complete_info_btn") != null);
    }

    @Test
    public void newUserFillsEachMissingStepAndLandsHome() throws Exception {
        firstPart();

        // The first part's profile is submitted; the server's group rules leave these steps.
        assertEquals(1, server.count("/4/user/profile -> 200"));
        // The activity opened after the first submission carries collectType 4 and the remaining
        // steps in the order they are asked.
        Activity rest = host.current();
        assertEquals(4, rest.getIntent().getIntExtra("collectType", -1));
        assertEquals(Arrays.asList("purpose_2", "level_2", "focus", "email"),
                Arrays.asList(rest.getIntent().getStringArrayExtra("collectList")));

        // The reminder at the bottom ("Please finish signing up first.") goes after six seconds.
        host.until(() -> host.find("post_login_msg") == null);
        // One answer per remaining step: purpose, level, focus, then email; the email submission
        // is the second profile call and leads home.
        host.command("click Work");
        host.command("click complete_info_btn");
        host.command("click Intermediate");
        host.command("click next_button");
        host.command("click Speaking");
        host.command("click complete_info_btn");
        host.command("type email_input ann@example.com");
        host.command("click email_next_button");
        host.until(() -> host.current() instanceof HomeActivity);

        assertEquals(2, server.count("/4/user/profile -> 200"));
        PreferenceStore prefs = NewLeadApplication.getInstance().getPreferences();
        assertTrue(prefs.getBoolean("infoSaved"));
        assertEquals("91234567", prefs.getString("userPhone"));
        assertEquals("18-24", prefs.getString("userAgeValue"));
        assertEquals("ann@example.com", prefs.getString("userEmail"));
        // With every step answered, the config reports no missing fields.
        assertEquals(0, NewLeadApplication.getInstance().getConfig().getMissingFields(true, true).length);
    }

    /** Skipped steps are not asked again: the second part submits the email and goes home. */
    @Test
    public void newUserSkipsTheSkippableStepsAndLandsHome() throws Exception {
        firstPart();
        // Three skips pass purpose, level and focus; the email step has no skip here and is filled
        // in.
        host.command("click skip_view");
        host.command("click skip_view");
        host.command("click skip_view");
        host.command("type email_input ann@example.com");
        host.command("click email_next_button");
        host.until(() -> host.current() instanceof HomeActivity);

        assertEquals(2, server.count("/4/user/profile -> 200"));
        assertEquals("ann@example.com", NewLeadApplication.getInstance().getPreferences().getString("userEmail"));
        assertTrue(NewLeadApplication.getInstance().getPreferences().getBoolean("infoSaved"));
    }

    /** A wrong SMS code is refused: nothing is stored and the code can be entered again. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        welcome();
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");
        host.command("click 18 to 24");
        host.command("click next_button");
        host.command("type phone_input 91234567");
        host.command("click phone_next_button");
        host.until(() -> host.find("verification_input") != null && server.smsCode() != null);
        // The typed code always differs from the server's: "0000" is typed unless the server sent
        // "0000", in which case "1111" is.
        host.command("type verification_input " + ("0000".equals(server.smsCode()) ? "1111" : "0000"));
        host.command("click verification_submit");
        // Waits for the refused SmsVerify, then half a second for the error message to show.
        host.until(() -> server.count("/3/account/SmsVerify -> 400") == 1);
        host.waitFor(500);

        assertTrue(host.find("The code is not correct. Please check it and try again.") != null);
        // A refused code leaves the stored phone as an empty string.
        assertEquals("", NewLeadApplication.getInstance().getPreferences().getString("userPhone"));
        // Once the message is closed, the right code is taken.
        host.command("back");
        // The same server code is accepted on the retry; only one 200 is expected because the
        // earlier attempt was counted as a 400.
        host.command("type verification_input " + server.smsCode());
        host.command("click verification_submit");
        host.until(() -> server.count("/3/account/SmsVerify -> 200") == 1);
    }

    /** From the profile tab: a new number, the SMS code, verified, stored and shown. */
    @Test
    public void phoneIsVerifiedByTheSmsCodeAndStored() throws Exception {
        welcome();
        // Home is started directly through HomeRouter, so the profile tab is reached without
        // finishing sign-up.
        host.command("start " + HomeRouter.getInstance().getHomeActivityClass().getName());
        host.waitFor(1000);
        host.command("click Profile");
        host.command("click phone_parent");
        // The area code defaults to +852 here.
        assertEquals("+852", ((TextView) host.find("phone_area_code")).getText().toString());
        verifyPhone("6123 4567");
        host.until(() -> host.current() instanceof HomeActivity);
        host.waitFor(500);

        // Spaces typed in the number are dropped: "6123 4567" goes out as "+852 61234567" and is
        // stored as "61234567".
        assertTrue(server.printed().contains("SMS to +852 61234567: "));
        assertEquals("61234567", NewLeadApplication.getInstance().getPreferences().getString("userPhone"));
        assertEquals(1, server.count("/4/user/profile -> 200"));
        assertEquals("61234567", ((TextView) host.find("editor_phone")).getText().toString());
    }

    /** Overseas: a number of another country verifies through the country change. */
    @Test
    public void overseasNumberChangesTheCountry() throws Exception {
        welcome();
        // collectType 1 with only "phone" opens just the phone step; settle lets the new activity
        // come up before clicks.
        host.current().startActivity(new Intent(host.current(), CollectInfoActivity.class)
                .putExtra("collectType", 1).putExtra("collectList", new String[]{"phone"}));
        host.settle();
        host.command("click phone_area_code");
        // Picking +62 makes verification go through changeCountry, after which the config's
        // country is "ID".
        host.command("click +62 Indonesia");
        verifyPhone("812 3456 7890");
        host.until(() -> server.count("/3/account/changeCountry -> 200") == 1);
        host.waitFor(1000);

        // "812 3456 7890" loses its spaces: the SMS goes to "+62 81234567890".
        assertTrue(server.printed().contains("SMS to +62 81234567890: "));
        assertEquals("ID", NewLeadApplication.getInstance().getConfig().getCountry());
        assertEquals("81234567890", NewLeadApplication.getInstance().getPreferences().getString("userPhone"));
    }

    /** Login: the external flow verifies the number through the login calls. */
    @Test
    public void externalFlowLogsInByPhone() throws Exception {
        welcome();
        // collectType 2 takes the login path, so success is the LoginVerify call's 200 rather than
        // a profile submission.
        host.current().startActivity(new Intent(host.current(), CollectInfoActivity.class)
                .putExtra("collectType", 2).putExtra("collectList", new String[]{"phone"}));
        host.settle();
        verifyPhone("6123 4567");
        host.until(() -> server.count("/3/account/LoginVerify -> 200") == 1);
        host.waitFor(1000);
        assertEquals("61234567", NewLeadApplication.getInstance().getPreferences().getString("userPhone"));
    }

    /** The location steps: typing narrows the list, the picked entry is stored and the flow goes on. */
    @Test
    public void districtStepFiltersTheListAndStoresThePick() throws Exception {
        welcome();
        Intent location = new Intent(host.current(), CollectInfoActivity.class)
                .putExtra("collectType", 1).putExtra("collectList", new String[]{"district", "city"});
        host.current().startActivity(location);
        host.settle();
        // Typing "Wan" leaves one row in the list, Wan Chai, which performItemClick then picks at
        // position 0.
        host.command("type location_input Wan");
        ListView list = (ListView) host.find("location_list");
        assertEquals(1, list.getChildCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.waitFor(500);

        // The pick is stored by name and the flow moves on to the city step.
        assertEquals("Wan Chai", NewLeadApplication.getInstance().getPreferences().getString("location_district_name"));
        assertNotNull(host.find("Which city do you live in?"));
    }

    /** An empty name, no age range and a malformed email keep their step on screen. */
    @Test
    public void stepsRefuseEmptyOrInvalidInput() throws Exception {
        welcome();
        // With the name field empty, next leaves the name step on screen.
        host.command("click avatar_next_button");
        assertNotNull(host.find("avatar_editText"));
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");

        // Next without an age range picked keeps the age question showing.
        host.command("click next_button");
        assertNotNull(host.find("How old are you?"));

        Intent email = new Intent(host.current(), CollectInfoActivity.class)
                .putExtra("collectType", 1).putExtra("collectList", new String[]{"email"});
        host.current().startActivity(email);
        host.settle();
        // "ann@example" has no dot after the "@" part and is refused: the email field stays and
        // the log shows no profile call.
        host.command("type email_input ann@example");
        host.command("click email_next_button");
        host.waitFor(500);
        assertNotNull(host.find("email_input"));
        assertEquals(0, server.count("/4/user/profile"));
    }
}
