/*
 * Progress callback for RolePlayActivity's video controls that forwards each progress value
 * unchanged to onProgressUpdate. It keeps no state between events.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.widget.VideoControlLayout;

final class RolePlayVolumeListener implements VideoControlLayout.ProgressListener {
    private final RolePlayActivity activity;

    private RolePlayVolumeListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static VideoControlLayout.ProgressListener create(RolePlayActivity activity) {
        return new RolePlayVolumeListener(activity);
    }

    @Override
    public void onProgress(float progress) {
        activity.onProgressUpdate(progress);
    }
}
