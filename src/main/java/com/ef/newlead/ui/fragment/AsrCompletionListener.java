/*
 * Turns a MediaPlayer completion into two calls on the AsrSentenceFragment captured by create,
 * with no other state.
 */
package com.ef.newlead.ui.fragment;

import android.media.MediaPlayer;

final class AsrCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AsrSentenceFragment fragment;

    private AsrCompletionListener(AsrSentenceFragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPlayer.OnCompletionListener create(AsrSentenceFragment fragment) {
        return new AsrCompletionListener(fragment);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Advances first, then stops the replay animation; the finished player passed in is never
        // read.
        fragment.advanceAfterPlayback();
        fragment.stopReplayAnimation();
    }
}
