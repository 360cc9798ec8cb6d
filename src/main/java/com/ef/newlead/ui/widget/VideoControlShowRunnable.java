package com.ef.newlead.ui.widget;

/**
 * Running it shows the controls of the captured layout, through VideoControlLayout.show.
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
        layout.show();
    }
}
