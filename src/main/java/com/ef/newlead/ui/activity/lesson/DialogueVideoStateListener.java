package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.widget.VideoControlLayout;

/**
 * Same interface as DialogueVideoFullscreenListener but a different target method, so which one is
 * registered changes the behavior.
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
