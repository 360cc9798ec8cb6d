/*
 * Wraps VideoScoreFragment.tickPlayback in a Runnable so a playback tick can be posted repeatedly.
 * Each run calls it on the captured fragment.
 */
package com.ef.newlead.ui.fragment.score;

final class VideoScoreTickRunnable implements Runnable {
    private final VideoScoreFragment fragment;

    private VideoScoreTickRunnable(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static Runnable create(VideoScoreFragment fragment) {
        return new VideoScoreTickRunnable(fragment);
    }

    public void run() {
        this.fragment.tickPlayback();
    }
}
