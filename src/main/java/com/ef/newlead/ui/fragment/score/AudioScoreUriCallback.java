package com.ef.newlead.ui.fragment.score;

import android.net.Uri;

import com.ef.newlead.ui.view.ImageUriView;

/**
 * Marks the guide item at the two indices fixed at creation as played once the URI arrives. The
 * URI itself is not used.
 */
final class AudioScoreUriCallback implements ImageUriView {

    private final AudioScoreFragment fragment;
    private final int firstIndex;
    private final int secondIndex;

    private AudioScoreUriCallback(AudioScoreFragment fragment, int firstIndex, int secondIndex) {
        this.fragment = fragment;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public static ImageUriView create(AudioScoreFragment fragment, int firstIndex, int secondIndex) {
        return new AudioScoreUriCallback(fragment, firstIndex, secondIndex);
    }

    @Override
    public void setImageUri(Uri uri) {
        fragment.guideAdapter.finishItemPlayback(firstIndex, secondIndex);
    }
}
