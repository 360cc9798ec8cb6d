package com.ef.droidtracker;

import android.content.Context;

import com.ef.droidtracker.utils.DroidLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is an aggregator of trackers watched by the builder to this class
 * while building. If a tracker is not specified while building, it's useless
 * and won't be set up.
 *
 * Use the builder class to obtain an instance:
 *
 * <pre>
 * TrackerWrapper trackerWrapper = new TrackerWrapper.Builder(applicationContext)
 *      .addTracker(new TrackerInfo(TrackerId.ID_OMNITURE, "OMNITURE_REPORT_SUITE", BuildConfig.DEBUG))
 *      .build()
 * </pre>
 *
 * Always make sure setup the details correctly or will resulting in fail
 * initialization.
 *
 * Now you can track data and action like this:
 *
 * <pre>
 * trackerWrapper.track(ID_OMNITURE, "about_app_version", null);
 *
 * Map<String, Object> map = new HashMap<>();
 * map.put("tun_registration", "action");
 * trackerWrapper.track(ID_APPS_FLYER, "tun_registration", map);
 * </pre>
 */
public final class TrackerWrapper {

    /**
     * Trackers known of this instance is tracking with.
     */
    private Map<TrackerId, DroidTrackerImpl> trackerMap;

    private TrackerWrapper() {
        trackerMap = new HashMap<>();
    }

    /**
     * Tracking event according specific {@link TrackerId}, event name and
     * parameters. Despite the event name, some tracker do specific processing
     * to the parameters, see details about specific {@code DroidTrackerImpl}
     *
     * @param trackId unique id of the tracker
     * @param eventName event name describing the tracking event
     * @param params extended parameters of this event, can be used potentially
     *               for target(Adjust sometime), delivery(Omniture sometime) or
     *               other potential usage. The keys of this map have no naming
     *               constraint. Can be {@code null}.
     */
    public void track(TrackerId trackId, String eventName, Map<String, Object> params) {
        // The map only holds trackers whose build step produced an implementation. ID_ADJUST, or
        // any id that was not added, is logged and ignored here.
        if (!trackerMap.keySet().contains(trackId)) {
            DroidLogger.e(">>> InActivated tracker found with trackId : %s, quiting now", trackId);
            return;
        }

        // A null trackId would already have returned above, because the map never holds a null
        // key.
        switch (trackId) {

            // Omniture events go out as states and AppsFlyer events as actions. The same eventName
            // and params pass through to both unchanged.
            case ID_OMNITURE:
                trackerMap.get(trackId).trackState(eventName, params);
                break;

            case ID_APPS_FLYER:
                trackerMap.get(trackId).trackAction(eventName, params);
                break;

            default:
                break;
        }
    }

    /**
     * Builder of {@link TrackerWrapper}.
     *
     */
    public static class Builder {

        /**
         * trackers to be activated
         */
        private List<TrackerInfo> trackerInfoList;

        /**
         * Context passed in for initialization
         */
        private final Context context;

        public Builder(Context context) {
            this.trackerInfoList = new LinkedList<>();
            this.context = context;
        }

        /**
         * Register a tracker info to specify the tracker to be registered.
         *
         * @param tracker config of the tracker
         */
        public Builder addTracker(TrackerInfo tracker) {
            trackerInfoList.add(tracker);
            return this;
        }

        /**
         * At least one {@link TrackerInfo} should be registered.
         *
         * @return an instance of TrackerWrapper.
         */
        public TrackerWrapper build() {
            // A non-null context is the only thing checked. An empty tracker list still builds a
            // wrapper, and that wrapper drops every event.
            if (context == null) {
                throw new IllegalStateException("Forgot to set the application context first?!");
            }

            TrackerWrapper droidTracker = new TrackerWrapper();

            for (TrackerInfo tracker : trackerInfoList) {

                // A null TrackerInfo fails here, and so does a null id once the switch runs.
                TrackerId trackerId = tracker.getId();
                DroidTrackerImpl impl = null;
                switch (trackerId) {

                    case ID_OMNITURE: {
                        impl = DroidTrackerImpl.fromOmniture();
                        break;
                    }

                    case ID_APPS_FLYER: {
                        impl = DroidTrackerImpl.fromAppsFlyer();
                        break;
                    }

                    // ID_ADJUST leaves impl null, so it is never initialised and never reaches the
                    // map.
                    case ID_ADJUST: {
                        // no implementation, this tracker is not set up
                        impl = null;
                        break;
                    }
                }

                // init runs before the tracker is stored. If two entries share an id, both are
                // initialised, and the later one replaces the earlier one in the map.
                if (impl != null) {
                    // Activate this tracker here
                    impl.init(context, tracker.isDebugEnabled(), tracker.getToken());

                    // add tracker implementation to main structure
                    droidTracker.trackerMap.put(trackerId, impl);
                }
            }

            return droidTracker;
        }
    }
}
