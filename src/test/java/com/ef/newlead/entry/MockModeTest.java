package com.ef.newlead.entry;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;

import android.content.res.Resources;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.host.AppHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Job 30: with the environment set to mock, the API client serves the bundled mock data; no server runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK-w411dp-h891dp", shadows = MockModeTest.MockEnvironment.class)
public class MockModeTest {

    /** The app's resources with "mock" as the environment, as a mock build's strings give it. */
    @Implements(Resources.class)
    public static class MockEnvironment extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected CharSequence getText(int id) {
            return id == R.string.environment ? "mock" : reflector(Text.class, real).getText(id);
        }

        @ForType(Resources.class)
        interface Text {
            @Direct
            CharSequence getText(int id);
        }
    }

    private final AppHost host = AppHost.printingTo(new PrintStream(new ByteArrayOutputStream(), true));

    @Test
    public void homeListsTheMockLessons() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        host.waitFor(2000);
        // The start-up's bootstrap has no mock data: its "not found" leaves the welcome screen's retry.
        assertNotNull(host.find("retry_button"));

        // Addresses that an earlier start stored; home then lists the lessons of the mock data.
        NewLeadApplication.getInstance().getPreferences().addToList("baseAPIURL", "http://127.0.0.1");
        host.command("start " + HomeActivity.class.getName());
        host.waitFor(2000);
        // Home lists the main lessons (type 1) of mock_data/home.json.
        assertNotNull(host.find("Ordering food"));
        assertNotNull(host.find("Learn the words you need to order a meal."));
    }
}
