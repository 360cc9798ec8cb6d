/*
 * Wraps AudioScoreFragment.resetScore in a Runnable so the reset can be posted or scheduled. Each
 * run calls resetScore on the fragment captured by create.
 */
package com.ef.newlead.ui.fragment.score;

final class AudioScoreResetRunnable implements Runnable {
    private final AudioScoreFragment fragment;

    private AudioScoreResetRunnable(AudioScoreFragment audioScoreFragment) {
        fragment = audioScoreFragment;
    }

    public static Runnable create(AudioScoreFragment fragment) {
        return new AudioScoreResetRunnable(fragment);
    }

    public void run() {
        this.fragment.resetScore();
    }
}
