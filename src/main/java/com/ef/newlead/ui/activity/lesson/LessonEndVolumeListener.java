/*
 * Progress callback for LessonEndActivity's video controls.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.widget.VideoControlLayout;

final class LessonEndVolumeListener implements VideoControlLayout.ProgressListener {
    private final LessonEndActivity activity;

    private LessonEndVolumeListener(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static VideoControlLayout.ProgressListener create(LessonEndActivity activity) {
        return new LessonEndVolumeListener(activity);
    }

    @Override
    public void onProgress(float progress) {
        // Each event builds a new SeekProgressListener on the activity and passes the progress
        // value to it unchanged, so no listener state carries over between events.
        activity.new SeekProgressListener().onProgress(progress);
    }
}
