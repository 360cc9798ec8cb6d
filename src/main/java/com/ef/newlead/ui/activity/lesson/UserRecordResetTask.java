/*
 * Runnable that calls resetRecordState on the captured UserRecordActivity when it runs. It carries
 * no state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class UserRecordResetTask implements Runnable {
    private final UserRecordActivity activity;

    private UserRecordResetTask(UserRecordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(UserRecordActivity activity) {
        return new UserRecordResetTask(activity);
    }

    @Override
    public void run() {
        activity.resetRecordState();
    }
}
