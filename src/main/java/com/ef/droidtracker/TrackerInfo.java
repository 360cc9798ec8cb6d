package com.ef.droidtracker;

/**
 * This class holds minimal configuration that DroidTracker needs to know about
 * each tracker. To get a tracker configured, create and pass this class to
 * {@link com.ef.droidtracker.TrackerWrapper.Builder#addTracker(TrackerInfo)}.
 * The quickest usage of this class:
 *
 * <pre>
 * TrackerInfo info = new TrackerInfo(TrackerId.ID_OMNITURE, "tracker_token", BuildConfig.DEBUG);
 * </pre>
 */
public class TrackerInfo {

    private final TrackerId id;

    private final String token;

    private final boolean debugEnabled;

    /**
     * Nothing is checked here. equals and hashCode assume that id and token are non-null.
     */
    public TrackerInfo(TrackerId id, String token, boolean debugEnabled) {
        this.id = id;
        this.token = token;
        this.debugEnabled = debugEnabled;
    }

    /**
     * Returns true if debug mode is enable.
     *
     * @return indicated whether debug mode is on or off
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Returns indicator of the tracker (only useful if you activate more than
     * one tracker).
     *
     * @return id
     */
    public TrackerId getId() {
        return id;
    }

    /**
     * Returns the token of this tracking unit (Omniture report suite,
     * Adjust app token, etc.).
     *
     * @return token of this tracker
     */
    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so a subclass is never equal to a TrackerInfo.
        if (o == null || getClass() != o.getClass())
            return false;

        TrackerInfo that = (TrackerInfo) o;

        if (debugEnabled != that.debugEnabled)
            return false;
        // Comparing the enum by identity is enough because each constant has exactly one instance.
        return id == that.id && token.equals(that.token);

    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal objects always hash
        // alike.
        int result = id.hashCode();
        result = 31 * result + token.hashCode();
        result = 31 * result + (debugEnabled ? 1 : 0);
        return result;
    }
}
