package com.ef.newlead.host;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Runs the server stand-in where res/raw/hosts points the app (127.0.0.1/127.0.0.2, port 80) around each test,
 * and keeps what the app and the stand-in print meanwhile (the requests, the SMS codes), still shown on the console.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;
    private final boolean userV2;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream out = new PrintStream(printed, true);
    private PrintStream stdout;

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

    /** A stream for the host, whose lines are kept with the rest. */
    public PrintStream out() {
        return out;
    }

    public String printed() {
        return printed.toString();
    }

    /** How often the text was printed, e.g. a request line such as "/4/user/profile -> 200". */
    public int count(String text) {
        return printed().split(Pattern.quote(text), -1).length - 1;
    }

    /** The last code the stand-in printed, as the SMS would bring it; null before any. */
    public String smsCode() {
        Matcher m = Pattern.compile("SMS to [^:]*: (\\d+)").matcher(printed());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    @Override
    protected void before() throws Throwable {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                stdout.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                stdout.write(b, off, len);
            }
        }, true));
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
        System.setOut(stdout);
    }
}
