package com.ef.newlead.entry;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.SplashActivity;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Shared steps of the entry-point tests: the app from the launcher to its welcome screen. */
final class Start {

    private Start() {
    }

    /** The first run: the country the device gives is confirmed and the welcome screen shows. */
    static void welcome(AppHost host) throws Exception {
        // The person allows the storage and microphone request that home makes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        host.launch();
        host.command("click confirm_button");
        host.until(() -> host.current() instanceof SplashActivity && host.find("splash_start") != null);
    }

    /** How many lines the tracker's stand-in (log tag) logged that hold all the given parts. */
    static long tracked(String tag, String... parts) {
        return ShadowLog.getLogsForTag(tag).stream()
                .filter(l -> Arrays.stream(parts).allMatch(l.msg::contains)).count();
    }
}
