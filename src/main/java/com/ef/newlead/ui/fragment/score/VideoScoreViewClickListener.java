package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Goes back from the share view to the video, like the back arrow of VideoScoreFragment.
 */
final class VideoScoreViewClickListener implements View.OnClickListener {
    private final VideoScoreFragment fragment;

    private VideoScoreViewClickListener(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static View.OnClickListener create(VideoScoreFragment fragment) {
        return new VideoScoreViewClickListener(fragment);
    }

    public void onClick(View view) {
        this.fragment.videoRootLayout.setVisibility(View.VISIBLE);
        this.fragment.imageShareParent.setVisibility(View.GONE);
    }
}
