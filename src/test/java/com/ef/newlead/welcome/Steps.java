package com.ef.newlead.welcome;


import android.app.Activity;

import com.ef.newlead.host.AppHost;


/** Shared steps of the start-up tests: waiting for the app's background work. */
final class Steps {

    private Steps() {
    }

    /** Waits until the current screen is of the given class. */
    static void screen(AppHost host, Class<? extends Activity> screen) throws InterruptedException {
        host.until(() -> screen.isInstance(host.current()));
    }
}
