/*
 * A Runnable whose run passes the captured VideoControlLayout to the static
 * VideoControlLayout.runProgressUpdate, so the update can be posted to a handler or view.
 */
package com.ef.newlead.ui.widget;

final class VideoControlProgressRunnable implements Runnable {
    private final VideoControlLayout layout;

    private VideoControlProgressRunnable(VideoControlLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(VideoControlLayout layout) {
        return new VideoControlProgressRunnable(layout);
    }

    @Override
    public void run() {
        VideoControlLayout.runProgressUpdate(layout);
    }
}
