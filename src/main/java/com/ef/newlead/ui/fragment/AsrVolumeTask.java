/*
 * A Runnable carrying one float level for the fragment's microphoneView, which is applied when the
 * task runs.
 */
package com.ef.newlead.ui.fragment;

final class AsrVolumeTask implements Runnable {
    private final AsrSentenceFragment fragment;
    private final float volume;

    private AsrVolumeTask(AsrSentenceFragment fragment, float volume) {
        this.fragment = fragment;
        this.volume = volume;
    }

    public static Runnable create(AsrSentenceFragment fragment, float volume) {
        return new AsrVolumeTask(fragment, volume);
    }

    @Override
    public void run() {
        // microphoneView is read when the task runs, so it must be set by then or this throws
        // NullPointerException.
        fragment.microphoneView.updateSampleLevel(volume);
    }
}
