/*
 * Fixed int codes for each tracker, returned by getId and independent of enum ordinal order.
 */
package com.ef.droidtracker;

/**
 * IDs of available trackers.
 */
public enum TrackerId {

    ID_OMNITURE(0), ID_ADJUST(1), ID_APPS_FLYER(2);

    private final int id;

    private TrackerId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
