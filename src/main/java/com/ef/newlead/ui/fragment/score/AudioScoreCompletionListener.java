package com.ef.newlead.ui.fragment.score;

import android.media.MediaPlayer;

/**
 * When a sentence finishes playing, shows the next image and animates on unless playback is
 * complete, like AudioScoreFragment's player.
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
