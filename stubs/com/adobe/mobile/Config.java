// Stand-in for Adobe Mobile 4.x's Config (Omniture): logs (tag "ADBMobile") the app's lifecycle calls instead of reporting them.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class Config {
    static final String TAG = "ADBMobile";

    private Config() {
    }

    public static void setContext(Context context) {
        Log.i(TAG, "Context " + context.getPackageName());
    }

    public static void setDebugLogging(Boolean debugLogging) {
        Log.i(TAG, "Debug logging " + debugLogging);
    }

    public static void collectLifecycleData(Activity activity) {
        Log.i(TAG, "Lifecycle start " + activity.getClass().getSimpleName());
    }

    public static void pauseCollectingLifecycleData() {
        Log.i(TAG, "Lifecycle pause");
    }
}
