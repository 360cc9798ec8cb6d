package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Shares the score image, like the share icon of AudioScoreFragment, and keeps the fragment
 * referenced.
 */
final class AudioScoreActionClickListener implements View.OnClickListener {
    private final AudioScoreFragment fragment;

    private AudioScoreActionClickListener(AudioScoreFragment audioScoreFragment) {
        fragment = audioScoreFragment;
    }

    public static View.OnClickListener create(AudioScoreFragment fragment) {
        return new AudioScoreActionClickListener(fragment);
    }

    public void onClick(View view) {
        fragment.shareImage();
    }
}
