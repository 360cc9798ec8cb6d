/*
 * Packages a call to AudioScoreFragment.resetState for the fragment fixed at creation as a
 * Runnable, so the reset can be handed to anything that runs Runnables.
 */
package com.ef.newlead.ui.fragment.score;

final class AudioScoreResetTask implements Runnable {

    private final AudioScoreFragment fragment;

    private AudioScoreResetTask(AudioScoreFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(AudioScoreFragment fragment) {
        return new AudioScoreResetTask(fragment);
    }

    @Override
    public void run() {
        AudioScoreFragment.resetState(fragment);
    }
}
