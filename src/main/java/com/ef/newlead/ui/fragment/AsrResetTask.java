/*
 * A Runnable that, when run, passes its captured AsrSentenceFragment to the static
 * AsrSentenceFragment.access$3500.
 */
package com.ef.newlead.ui.fragment;

final class AsrResetTask implements Runnable {
    /**
     * Fixed at creation, and create is the only way to build the task.
     */
    private final AsrSentenceFragment fragment;

    private AsrResetTask(AsrSentenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(AsrSentenceFragment fragment) {
        return new AsrResetTask(fragment);
    }

    @Override
    public void run() {
        AsrSentenceFragment.access$3500(fragment);
    }
}
