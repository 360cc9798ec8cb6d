/*
 * Runnable that passes the message fixed at creation to UserRecordActivity.showHint. The text
 * cannot change after create, so each hint needs its own task.
 */
package com.ef.newlead.ui.activity.lesson;

final class UserRecordStringTask implements Runnable {
    private final UserRecordActivity activity;
    private final String message;

    private UserRecordStringTask(UserRecordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public static Runnable create(UserRecordActivity activity, String message) {
        return new UserRecordStringTask(activity, message);
    }

    @Override
    public void run() {
        activity.showHint(message);
    }
}
