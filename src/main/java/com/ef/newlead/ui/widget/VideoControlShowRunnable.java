package com.ef.newlead.ui.widget;

/**
 * Running it calls VideoControlLayout.runShow for the captured layout.
 */
final class VideoControlShowRunnable implements Runnable {
    private final VideoControlLayout layout;

    private VideoControlShowRunnable(VideoControlLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(VideoControlLayout layout) {
        return new VideoControlShowRunnable(layout);
    }

    @Override
    public void run() {
        VideoControlLayout.runShow(layout);
    }
}
