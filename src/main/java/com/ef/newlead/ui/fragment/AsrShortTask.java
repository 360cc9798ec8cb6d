/*
 * A Runnable carrying one short sample level, which is applied to the fragment's microphoneView
 * when the task runs.
 */
package com.ef.newlead.ui.fragment;

final class AsrShortTask implements Runnable {
    private final AsrSentenceFragment fragment;
    private final short voice;

    private AsrShortTask(AsrSentenceFragment fragment, short voice) {
        this.fragment = fragment;
        this.voice = voice;
    }

    public static Runnable create(AsrSentenceFragment fragment, short voice) {
        return new AsrShortTask(fragment, voice);
    }

    @Override
    public void run() {
        // Java picks the updateSampleLevel overload that accepts a short; microphoneView is read
        // when the task runs, not when it is created.
        fragment.microphoneView.updateSampleLevel(voice);
    }
}
