/*
 * Wraps VideoScoreFragment.refreshVideo in a Runnable so a refresh can be posted or delayed. Each
 * run calls it on the captured fragment.
 */
package com.ef.newlead.ui.fragment.score;

final class VideoScoreRefreshRunnable implements Runnable {
    private final VideoScoreFragment fragment;

    private VideoScoreRefreshRunnable(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static Runnable create(VideoScoreFragment fragment) {
        return new VideoScoreRefreshRunnable(fragment);
    }

    public void run() {
        this.fragment.refreshVideo();
    }
}
