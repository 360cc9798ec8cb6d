/*
 * A click handler kept as a separate class that holds a VideoScoreFragment. Each click calls the
 * fragment's shareImage, whatever view was clicked.
 */
package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Shares the score image, like the share icon of VideoScoreFragment.
 */
final class VideoScoreActionClickListener implements View.OnClickListener {
    private final VideoScoreFragment fragment;

    private VideoScoreActionClickListener(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static View.OnClickListener create(VideoScoreFragment fragment) {
        return new VideoScoreActionClickListener(fragment);
    }

    public void onClick(View view) {
        this.fragment.shareImage();
    }
}
