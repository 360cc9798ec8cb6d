/*
 * Relays the audio player's completion event to the owning AudioAdapter's playback callback, and
 * skips it when no callback is set.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import unnamed.CompletionListener;

final class AudioCompletionListener implements CompletionListener {
    private final AudioAdapter adapter;

    private AudioCompletionListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    public static CompletionListener create(AudioAdapter adapter) {
        return new AudioCompletionListener(adapter);
    }

    @Override
    public void onCompletion() {
        // callback is read at event time, so a callback set after setMediaPath is still notified.
        if(adapter.callback != null) adapter.callback.onCompletion();
    }
}
