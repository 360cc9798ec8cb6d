package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Routes action clicks to onActionClick, separate from plain view clicks, and keeps the fragment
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
