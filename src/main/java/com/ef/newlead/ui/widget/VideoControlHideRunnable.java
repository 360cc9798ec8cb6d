package com.ef.newlead.ui.widget;

/**
 * Running it calls VideoControlLayout.runHide for the captured layout.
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
        VideoControlLayout.runHide(layout);
    }
}
