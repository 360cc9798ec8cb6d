package com.ef.newlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Job 1: a new user's start-up reaches the server stand-in and ends on the welcome screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class StartupTest {

    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newUserIsRegisteredAndWelcomed() throws Exception {
        host.launch();
        host.command("click confirm_button");
        for (int i = 0; i < 100 && !(host.current() instanceof SplashActivity); i++) {
            host.waitFor(100);
        }
        assertEquals(SplashActivity.class, host.current().getClass());
        assertFalse(TextUtils.isEmpty(NewLeadApplication.getInstance().getPreferences().getToken()));
    }
}
