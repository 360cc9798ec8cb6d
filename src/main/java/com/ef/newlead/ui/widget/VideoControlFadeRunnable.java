package com.ef.newlead.ui.widget;

/**
 * Running it hides the controls of the captured layout with the animation, like
 * VideoControlLayout.hideDelayed.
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
