/*
 * Lets hiding the controls be posted or delayed as a Runnable; each run calls
 * animateVisibility(false) on the captured VideoControlLayout.
 */
package com.ef.newlead.ui.widget;

/**
 * Running it hides the captured layout's controls with animateVisibility(false).
 */
final class VideoControlHideRunnable implements Runnable {
    private final VideoControlLayout layout;

    private VideoControlHideRunnable(VideoControlLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(VideoControlLayout layout) {
        return new VideoControlHideRunnable(layout);
    }

    @Override
    public void run() {
        layout.animateVisibility(false);
    }
}
