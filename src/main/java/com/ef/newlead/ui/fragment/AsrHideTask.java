package com.ef.newlead.ui.fragment;

/**
 * Runnable that forwards to AsrSentenceFragment's static hook.
 */
final class AsrHideTask implements Runnable {
    private final AsrSentenceFragment fragment;

    private AsrHideTask(AsrSentenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(AsrSentenceFragment fragment) {
        return new AsrHideTask(fragment);
    }

    @Override
    public void run() {
        AsrSentenceFragment.access$3200(fragment);
    }
}
