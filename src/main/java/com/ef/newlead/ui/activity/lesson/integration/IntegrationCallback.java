/*
 * Lets an integration report the media duration in seconds, read and set the host's active and
 * playing flags, and reset it.
 */
package com.ef.newlead.ui.activity.lesson.integration;

public interface IntegrationCallback {

    void setDuration(float duration);

    void setActive(boolean active);

    boolean isActive();

    void setPlaying(boolean playing);

    boolean isPlaying();

    void reset();

}
