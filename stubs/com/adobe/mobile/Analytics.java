// Stand-in for Adobe Mobile 4.x's Analytics (Omniture): logs (tag "ADBMobile") the states and actions instead of sending them.
package com.adobe.mobile;

import android.util.Log;

import java.util.Map;

public final class Analytics {

    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        Log.i(Config.TAG, "State " + state + " " + contextData);
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
        Log.i(Config.TAG, "Action " + action + " " + contextData);
    }
}
