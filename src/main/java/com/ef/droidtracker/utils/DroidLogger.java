/*
 * Static debug logger that prints each message with the ">>> " prefix, d to standard output and e
 * to standard error, but only while the shared debugMode flag is on (it starts as true). The
 * varargs overloads format the text before handing it to the plain overloads.
 */
package com.ef.droidtracker.utils;

/**
 * <pre/>
 * Logger class for debugging and verbose purposes.
 *
 */
public final class DroidLogger {

    private static final String PREFIX = ">>> ";

    private static boolean debugMode = true;

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugModeVal) {
        debugMode = debugModeVal;
    }

    public static void d(String msg) {
        if (debugMode) {
            System.out.println(PREFIX + msg);
        }
    }

    private static String getFmtMsg(String msg, Object... args) {
        String fmtMsg = msg;
        if (msg == null) {
            fmtMsg = "---";
        } else if (args.length > 0) {
            fmtMsg = String.format(fmtMsg, args);
        }
        return fmtMsg;
    }

    public static void d(String fmt, Object... args) {
        if (debugMode) {
            d(getFmtMsg(fmt, args));
        }
    }

    public static void e(String msg) {
        if (debugMode) {
            System.err.println(PREFIX + msg);
        }
    }

    public static void e(String fmt, Object... args) {
        if (debugMode) {
            e(getFmtMsg(fmt, args));
        }
    }

}
