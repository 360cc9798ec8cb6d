package com.ef.newlead.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the app in its host; commands come on standard input (see README). */
public final class AppHostMain {

    private AppHostMain() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("FAILED " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
