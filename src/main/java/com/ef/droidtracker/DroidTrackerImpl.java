// App class absent from the first commit: one tracker SDK (Omniture through Adobe Mobile, or AppsFlyer) behind TrackerWrapper.
package com.ef.droidtracker;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.appsflyer.AppsFlyerLib;
import com.ef.droidtracker.utils.DroidLogger;

import java.util.Map;

public abstract class DroidTrackerImpl {

    public static DroidTrackerImpl fromOmniture() {
        return new OmnitureTracker();
    }

    public static DroidTrackerImpl fromAppsFlyer() {
        return new AppsFlyerTracker();
    }

    /**
     * @param token the tracker's key (Omniture report suite, AppsFlyer dev key); may be empty.
     */
    public abstract void init(Context context, boolean debugEnabled, String token);

    public abstract void trackState(String state, Map<String, Object> params);

    public abstract void trackAction(String action, Map<String, Object> params);

    private static final class OmnitureTracker extends DroidTrackerImpl {

        @Override
        public void init(Context context, boolean debugEnabled, String token) {
            // The report suite comes from the SDK's own config file, so token is not used here.
            Config.setContext(context.getApplicationContext());
            Config.setDebugLogging(debugEnabled);
        }

        @Override
        public void trackState(String state, Map<String, Object> params) {
            DroidLogger.d("Omniture state %s : %s", state, params);
            Analytics.trackState(state, params);
        }

        @Override
        public void trackAction(String action, Map<String, Object> params) {
            DroidLogger.d("Omniture action %s : %s", action, params);
            Analytics.trackAction(action, params);
        }
    }

    private static final class AppsFlyerTracker extends DroidTrackerImpl {

        private Context context;

        @Override
        public void init(Context context, boolean debugEnabled, String token) {
            // The SDK itself is started with the key in NewLeadApplication.initFirebase.
            this.context = context.getApplicationContext();
        }

        @Override
        public void trackState(String state, Map<String, Object> params) {
            trackAction(state, params);
        }

        @Override
        public void trackAction(String action, Map<String, Object> params) {
            DroidLogger.d("AppsFlyer event %s : %s", action, params);
            AppsFlyerLib.getInstance().trackEvent(context, action, params);
        }
    }
}
