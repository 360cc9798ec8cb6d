/*
 * Runnable that calls stopRecording on the captured UserRecordActivity when it runs, and does
 * nothing else.
 */
package com.ef.newlead.ui.activity.lesson;

final class UserRecordStopTask implements Runnable {
    private final UserRecordActivity activity;

    private UserRecordStopTask(UserRecordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(UserRecordActivity activity) {
        return new UserRecordStopTask(activity);
    }

    @Override
    public void run() {
        activity.stopRecording();
    }
}
