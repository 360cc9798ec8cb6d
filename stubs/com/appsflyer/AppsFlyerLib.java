// Stand-in for the AppsFlyer SDK 4.x: logs (tag "AppsFlyer") what the app reports instead of sending it.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void enableUninstallTracking(String senderId) {
        Log.i(TAG, "Uninstall tracking with sender id " + senderId);
    }

    /**
     * Only logs here; the AppsFlyer SDK starts reporting sessions and events to its servers.
     */
    public void startTracking(Application application, String key) {
        Log.i(TAG, "Tracking started for " + application.getPackageName() + " with dev key " + key);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "Event " + eventName + " " + eventValues);
    }
}
