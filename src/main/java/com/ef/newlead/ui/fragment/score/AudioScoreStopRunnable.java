/*
 * Wraps AudioScoreFragment.stopPlayback in a Runnable so stopping can be posted or delayed. Each
 * run calls stopPlayback on the fragment captured by create.
 */
package com.ef.newlead.ui.fragment.score;

final class AudioScoreStopRunnable implements Runnable {
    private final AudioScoreFragment fragment;

    private AudioScoreStopRunnable(AudioScoreFragment audioScoreFragment) {
        fragment = audioScoreFragment;
    }

    public static Runnable create(AudioScoreFragment fragment) {
        return new AudioScoreStopRunnable(fragment);
    }

    public void run() {
        this.fragment.stopPlayback();
    }
}
