package com.ef.newlead.host;

import java.nio.file.Paths;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/** Runs the server stand-in where res/raw/hosts points the app (127.0.0.1/127.0.0.2, port 80) around each test. */
public class StubServerRule extends ExternalResource {

    private StubServer server;
    private final boolean userV2;

    public StubServerRule() {
        this(false);
    }

    /** With userV2, the stand-in puts new users in the V2 group (-Dstubserver.userV2). */
    public StubServerRule(boolean userV2) {
        this.userV2 = userV2;
    }

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        if (userV2) {
            System.setProperty("stubserver.userV2", "true");
        }
        server = new StubServer(80, Paths.get("src/main/assets/resource"));
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("stubserver.userV2");
    }
}
