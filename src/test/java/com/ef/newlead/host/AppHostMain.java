package com.ef.newlead.host;

import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import stubserver.StubServer;

/**
 * Starts the server stand-in on 127.0.0.1/127.0.0.2 port 80 (where res/raw/hosts points the app),
 * then the app in its host; commands come on standard input (see README).
 */
public final class AppHostMain {

    private AppHostMain() {
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("FAILED " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
