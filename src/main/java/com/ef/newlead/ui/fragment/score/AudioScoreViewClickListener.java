package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Goes back from the share view to the score body, like the back arrow of AudioScoreFragment.
 */
final class AudioScoreViewClickListener implements View.OnClickListener {
    private final AudioScoreFragment fragment;

    private AudioScoreViewClickListener(AudioScoreFragment audioScoreFragment) {
        fragment = audioScoreFragment;
    }

    public static View.OnClickListener create(AudioScoreFragment fragment) {
        return new AudioScoreViewClickListener(fragment);
    }

    public void onClick(View view) {
        this.fragment.bodyParent.setVisibility(View.VISIBLE);
        this.fragment.shareViewGroup.setVisibility(View.GONE);
    }
}
