/*
 * Maps a message type string to its constant, ignoring case; a null, empty or unmatched string
 * gives UNKNOWN.
 */
package com.ef.newlead.push.model;

public enum MsgType {
    UNKNOWN(""),
    MONTHLY("monthly"),
    AWAY_REMINDER("away-reminder"),
    BOOKING_REMINDER("booking-reminder");

    private final String value;

    MsgType(final String value) {
        this.value = value;
    }

    public static MsgType from(final String type) {
        for(final MsgType mt : values()) {
            if(mt.value.equalsIgnoreCase(type))
                return mt;
        }

        return UNKNOWN;
    }
}
