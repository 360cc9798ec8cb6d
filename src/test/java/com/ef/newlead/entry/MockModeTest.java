package com.ef.newlead.entry;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;

import android.content.res.Resources;

import com.ef.english24_7.R;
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

/** Job 30: with the environment set to mock, a first run reaches home on the bundled mock data alone; no server runs. */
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
        host.until(() -> host.find("splash_start") != null);
        // The mock start-up asks only for the name, then home opens.
        host.command("click splash_start");
        host.command("type avatar_editText Ann");
        host.command("click avatar_next_button");
        host.until(() -> host.current() instanceof HomeActivity);
        host.waitFor(2000);
        // Home lists the main lessons (type 1) of mock_data/home.json.
        assertNotNull(host.find("At the cafe"));
        assertNotNull(host.find("Ordering food"));
        assertNotNull(host.find("Learn the words you need to order a meal."));
    }
}
