/*
 * Runnable that passes the playback flag and scale captured by create to
 * lambda$onScaleToggled$11$RolePlayActivity.
 */
package com.ef.newlead.ui.activity.lesson;

final class RolePlayPlaybackTask implements Runnable {
    private final RolePlayActivity activity;
    private final boolean playback;
    private final float scale;

    private RolePlayPlaybackTask(RolePlayActivity activity, boolean playback, float scale) {
        this.activity = activity;
        this.playback = playback;
        // Both values are fixed at creation, so later changes on the activity do not reach a task
        // that already exists.
        this.scale = scale;
    }

    public static Runnable create(RolePlayActivity activity, boolean playback, float scale) {
        return new RolePlayPlaybackTask(activity, playback, scale);
    }

    @Override
    public void run() {
        activity.lambda$onScaleToggled$11$RolePlayActivity(playback, scale);
    }
}
