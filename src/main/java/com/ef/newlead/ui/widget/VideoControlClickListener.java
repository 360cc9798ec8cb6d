package com.ef.newlead.ui.widget;

import android.view.View;

/**
 * Reports every click to the captured layout's scaleListener, if one is set, with the layout's
 * orientation.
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
        if (layout.scaleListener != null) {
            layout.scaleListener.onScaleToggled(layout.isPortrait());
        }
    }
}
