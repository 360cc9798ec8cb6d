package com.ef.newlead.ui.fragment.score;

import android.media.MediaPlayer;

/**
 * Passes the finished MediaPlayer to the fragment's onCompletion so the fragment can react when
 * playback ends.
 */
final class AudioScoreCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AudioScoreFragment fragment;

    private AudioScoreCompletionListener(AudioScoreFragment audioScoreFragment) {
        fragment = audioScoreFragment;
    }

    public static MediaPlayer.OnCompletionListener create(AudioScoreFragment fragment) {
        return new AudioScoreCompletionListener(fragment);
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.updateImageForNext();
        if (!this.fragment.checkPlaybackComplete()) {
            this.fragment.animateDialogue(false);
        }
    }
}
