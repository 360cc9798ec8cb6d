/*
 * Wraps VideoScoreFragment.updateVideo in a Runnable so an update can be posted or delayed. Each
 * run calls it on the captured fragment.
 */
package com.ef.newlead.ui.fragment.score;

final class VideoScoreUpdateRunnable implements Runnable {
    private final VideoScoreFragment fragment;

    private VideoScoreUpdateRunnable(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static Runnable create(VideoScoreFragment fragment) {
        return new VideoScoreUpdateRunnable(fragment);
    }

    public void run() {
        this.fragment.updateVideo();
    }
}
