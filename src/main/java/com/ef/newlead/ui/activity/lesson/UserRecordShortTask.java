/*
 * Runnable that shows one volume level, fixed as a short at creation, through
 * UserRecordActivity.showVolume. Each new level needs a new task.
 */
package com.ef.newlead.ui.activity.lesson;

final class UserRecordShortTask implements Runnable {
    private final UserRecordActivity activity;
    private final short volume;

    private UserRecordShortTask(UserRecordActivity activity, short volume) {
        this.activity = activity;
        this.volume = volume;
    }

    public static Runnable create(UserRecordActivity activity, short volume) {
        return new UserRecordShortTask(activity, volume);
    }

    @Override
    public void run() {
        activity.showVolume(volume);
    }
}
