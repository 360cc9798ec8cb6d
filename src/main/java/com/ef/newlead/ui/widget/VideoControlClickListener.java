package com.ef.newlead.ui.widget;

import android.view.View;

/**
 * Passes every click, with the clicked view, to VideoControlLayout.onControlClick for the captured
 * layout.
 */
final class VideoControlClickListener implements View.OnClickListener {
    private final VideoControlLayout layout;

    private VideoControlClickListener(VideoControlLayout layout) {
        this.layout = layout;
    }

    public static View.OnClickListener create(VideoControlLayout layout) {
        return new VideoControlClickListener(layout);
    }

    @Override
    public void onClick(View view) {
        VideoControlLayout.onControlClick(layout, view);
    }
}
