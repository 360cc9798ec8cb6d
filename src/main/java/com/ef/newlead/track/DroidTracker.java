/*
 * Lazily created singleton that sends analytics to Omniture and AppsFlyer, merging a shared map of
 * user attributes into every payload. The constructor has the app component inject bus and
 * userStorage, then registers on the bus. Subscriber methods fill that map when a group is
 * initialised and empty it on a ShareEvent. The wrapper starts null, so setTrackerWrapper must run
 * before trackState or trackEventViaAppsFlyer.
 */
package com.ef.newlead.track;

import android.content.Context;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.ef.droidtracker.TrackerId;
import com.ef.droidtracker.TrackerWrapper;
import com.ef.droidtracker.annotation.TargetScope;
import com.ef.droidtracker.annotation.Trackable;
import com.ef.newlead.NewLeadApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.PreferenceStore;
import unnamed.GroupInitEvent;
import unnamed.InvalidContentLengthEvent;
import unnamed.Logger;
import com.google.common.base.Preconditions;
import unnamed.ShareEvent;

public final class DroidTracker {
    public static final String COUNTRY_CODE = "user.countryCode";
    public static final String USER_ID = "user.userId";
    public static final String USER_STUDY_LEVEL = "user.studylevel";
    public static final String USER_COUNTRY = "user.country";
    public static final String AB_TEST_GROUP = "user.abtestGroup";

    public static final String EVENT_SIGNUP_MOBILE = "Signup_Mobile";
    public static final String EVENT_SIGNUP_MOBILE_VERIFY = "Signup_MobileVerify";
    public static final String EVENT_SIGNUP_MOBILE_VERIFIED = "Signup_MobileVerified";
    public static final String EVENT_SIGNUP_NAME = "Signup_Name";
    public static final String EVENT_SIGNUP_LEVEL = "Signup_Level";
    public static final String EVENT_SIGNUP_PURPOSE = "Signup_Purpose";
    public static final String EVENT_SIGNUP_AGE = "Signup_Age";
    public static final String EVENT_SIGNUP_FOCUS = "Signup_Focus";
    public static final String EVENT_SIGNUP_CITY = "Signup_City";
    public static final String EVENT_LOGIN_MOBILE = "Login_Mobile";
    public static final String EVENT_LOGIN_MOBILE_VERIFY = "Login_MobileVerify";
    public static final String EVENT_LOGIN_MOBILE_VERIFIED = "Login_MobileVerified";
    public static final String EVENT_FIRST_START = "FirstStart";

    /**
     * Created on first getInstance; the method is synchronized, so concurrent first calls still
     * build only one tracker.
     */
    private static DroidTracker tracker;

    private TrackerWrapper trackerWrapper;

    private final NewLeadApplication context;

    EventBus bus;
    PreferenceStore userStorage;


    /**
     * Written by bus subscribers and read while tracking; as a ConcurrentHashMap it rejects null
     * keys and values with NullPointerException.
     */
    private ConcurrentHashMap<String, Object> commonAttributes = new ConcurrentHashMap<>();

    public static synchronized DroidTracker getInstance() {
        if (tracker == null) {
            tracker = new DroidTracker();
        }

        return tracker;
    }

    private DroidTracker() {
        this.context = NewLeadApplication.getInstance();
        context.getAppComponent().injectTracker(this);
        // Uses the injected bus, so this must follow injectTracker; registering delivers the
        // subscriber methods below.
        bus.register(this);
    }

    /**
     * Empty; the tracker is configured only through setTrackerWrapper.
     */
    public void init(Context context, boolean isDevMode, String handler) {
    }

    public void setTrackerWrapper(TrackerWrapper trackerWrapper) {
        Preconditions.checkNotNull(trackerWrapper);
        this.trackerWrapper = trackerWrapper;
    }

    public void trackState(String key, Map<String, Object> map) {
        doTrack(key, updateParams(map));
    }

    /**
     * Adds the common attributes into the caller's own map when one is given, overwriting equal
     * keys, or into a new HashMap when params is null. Example: params {a=1}, commonAttributes
     * {user.userId=u1}, stored level "B1" gives {a=1, user.userId=u1, user.studylevel=B1}.
     */
    protected Map<String, Object> updateParams(Map<String, Object> params) {
        String userLevel = userStorage.getString("userLevel2");
        if (!TextUtils.isEmpty(userLevel)) {
            // The level is cached in the shared map, so it stays in later payloads even if the
            // stored value becomes empty, until a ShareEvent clears the map.
            commonAttributes.put(USER_STUDY_LEVEL, userLevel);
        }

        if (params != null) {
            params.putAll(commonAttributes);
        } else {
            params = new HashMap<>();
            params.putAll(commonAttributes);
        }

        return params;
    }

    public void trackOmnitureEvent(String controlType, Map<String, Object> map) {
        doTrackEvent(controlType, updateParams(map));
    }

    public void trackEventViaAppsFlyer(String eventType) {
        trackerWrapper.track(TrackerId.ID_APPS_FLYER, eventType, getTrackableData());
    }

    /**
     * Builds a fresh map each call so the extra country entry never reaches commonAttributes.
     */
    private Map<String, Object> getTrackableData() {
        Map<String, Object> data = new HashMap<>();
        data.putAll(commonAttributes);

        String countryCode = getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            // The raw stored value, not lowercased as in onGroupInit's user.countryCode entry.
            data.put(USER_COUNTRY, countryCode);
        }
        return data;
    }

    private String getCountryCode() {
        return userStorage.getString("country_info");
    }

    // A state goes to Omniture, which the wrapper tracks as a state.
    @Trackable(TargetScope.STATE)
    private void doTrack(String key, Map<String, Object> values) {
        trackerWrapper.track(TrackerId.ID_OMNITURE, key, values);
    }

    // An action goes to Omniture as an action.
    @Trackable(TargetScope.ACTION)
    private void doTrackEvent(String key, Map<String, Object> values) {
        // Calls Adobe Analytics directly rather than the wrapper, so actions are sent even when
        // setTrackerWrapper has not been called.
        Analytics.trackAction(key, values);
    }

    public void trackEvent(String event) {
        // do nothing.
    }

    public void clear() {
    }

    /* *************************************
     *             Subscribers             *
     ***************************************/

    @Subscribe
    public void onGroupInit(GroupInitEvent groupInit) {
        String uid = groupInit.getUid();
        String abTestGroup = groupInit.getAbTestGroup();

        Logger.debug(">>><<< uid: %s, test_grp : %s", uid, abTestGroup);

        // A null uid or group throws here, because ConcurrentHashMap accepts no null values.
        commonAttributes.put(USER_ID, uid);
        commonAttributes.put(AB_TEST_GROUP, abTestGroup);

        String countryCode = getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            // Lowercased so the Omniture attribute has a single case; an empty or missing stored
            // country leaves any earlier value in place.
            commonAttributes.put(COUNTRY_CODE, countryCode.toLowerCase());
        }
    }

    @Subscribe
    public void onInvalidContentLength(InvalidContentLengthEvent event) {
        Logger.warn(">>> Invalid ContentLength detected!");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action.lessonsize", "failed");
        // Reported as an action with an empty name, carrying action.lessonsize=failed plus the
        // common attributes.
        trackOmnitureEvent("", map);
    }

    @Subscribe
    public void onLogout(ShareEvent event) {
        // Drops the user ID, test group, country code and study level; the level returns on the
        // next updateParams if it is still in storage.
        commonAttributes.clear();
    }

    public void userCountryConfirmTrackInfo(String key, String countryCode) {
        HashMap<String, Object> map = new HashMap<>();
        // The value is uppercased, so a null countryCode throws NullPointerException; the key is
        // whatever attribute name the caller passes.
        map.put(key, countryCode.toUpperCase());
        trackOmnitureEvent("", map);
    }
}
