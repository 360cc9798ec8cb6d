package com.ef.newlead.ui.activity.lesson;

/**
 * Posting this resumes playback through playSampleAudio, the same entry point that
 * RolePlayNotifier uses.
 */
final class RolePlayRefreshTask implements Runnable {
    private final RolePlayActivity activity;

    private RolePlayRefreshTask(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RolePlayActivity activity) {
        return new RolePlayRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.playSampleAudio();
    }
}
