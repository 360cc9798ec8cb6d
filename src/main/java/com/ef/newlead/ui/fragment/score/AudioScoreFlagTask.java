package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Wraps the play wrapper's visibility change as a Runnable. The flag is fixed at creation and passed
 * unchanged.
 */
final class AudioScoreFlagTask implements Runnable {

    private final AudioScoreFragment fragment;
    private final boolean enabled;

    private AudioScoreFlagTask(AudioScoreFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    public static Runnable create(AudioScoreFragment fragment, boolean enabled) {
        return new AudioScoreFlagTask(fragment, enabled);
    }

    @Override
    public void run() {
        fragment.playWrapper.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
