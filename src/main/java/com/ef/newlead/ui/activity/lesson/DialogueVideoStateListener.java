package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.widget.VideoControlLayout;

/**
 * Toggles the orientation, like the scale listener DialogueActivity sets on its video controls;
 * DialogueVideoFullscreenListener does the same.
 */
final class DialogueVideoStateListener implements VideoControlLayout.ScaleListener {
    private final DialogueActivity activity;

    private DialogueVideoStateListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static VideoControlLayout.ScaleListener create(DialogueActivity activity) {
        return new DialogueVideoStateListener(activity);
    }

    @Override
    public void onScaleToggled(boolean scaled) {
        activity.toggleOrientation();
    }
}
