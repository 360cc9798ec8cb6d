package com.ef.newlead.ui.widget;

/**
 * Running it calls VideoControlLayout.runFade for the captured layout.
 */
final class VideoControlFadeRunnable implements Runnable {
    private final VideoControlLayout layout;

    private VideoControlFadeRunnable(VideoControlLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(VideoControlLayout layout) {
        return new VideoControlFadeRunnable(layout);
    }

    @Override
    public void run() {
        layout.animateVisibility(false);
    }
}
