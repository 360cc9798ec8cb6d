package com.ef.newlead.ui.fragment.score;

/**
 * Wraps AudioScoreFragment.setFlag as a Runnable. The flag value is fixed at creation and passed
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
        AudioScoreFragment.setFlag(fragment, enabled);
    }
}
