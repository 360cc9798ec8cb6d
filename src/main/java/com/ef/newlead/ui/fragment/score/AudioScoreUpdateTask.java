/*
 * Packages a call to AudioScoreFragment.updateState for the fragment fixed at creation as a
 * Runnable, so the update can be handed to anything that runs Runnables.
 */
package com.ef.newlead.ui.fragment.score;

final class AudioScoreUpdateTask implements Runnable {

    private final AudioScoreFragment fragment;

    private AudioScoreUpdateTask(AudioScoreFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(AudioScoreFragment fragment) {
        return new AudioScoreUpdateTask(fragment);
    }

    @Override
    public void run() {
        AudioScoreFragment.updateState(fragment);
    }
}
