/*
 * Forwards scroll-change callbacks from a ViewTreeObserver to the fragment's scrollListener field.
 * The field is read on each call, so replacing it changes where later events go.
 */
package com.ef.newlead.ui.fragment.score;

import android.view.ViewTreeObserver;

final class VideoScoreScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final VideoScoreFragment fragment;

    private VideoScoreScrollListener(VideoScoreFragment videoScoreFragment) {
        fragment = videoScoreFragment;
    }

    public static ViewTreeObserver.OnScrollChangedListener create(VideoScoreFragment fragment) {
        return new VideoScoreScrollListener(fragment);
    }

    public void onScrollChanged() {
        this.fragment.scrollListener.onScrollChanged();
    }
}
