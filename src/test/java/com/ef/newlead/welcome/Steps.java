package com.ef.newlead.welcome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ef.newlead.host.AppHost;

import java.util.function.BooleanSupplier;

/** Shared steps of the start-up tests: waiting for the app's background work. */
final class Steps {

    private Steps() {
    }

    /** Waits (at most ten seconds) until the condition holds. */
    static void until(AppHost host, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.waitFor(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the current screen is of the given class. */
    static void screen(AppHost host, Class<? extends Activity> screen) throws InterruptedException {
        until(host, () -> screen.isInstance(host.current()));
    }
}
