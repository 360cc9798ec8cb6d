/*
 * Runnable that calls lambda$onResume$18$RolePlayActivity$2 on the captured RolePlayActivity$2
 * instance when it runs. It passes the text fixed at creation, so each text needs its own task.
 */
package com.ef.newlead.ui.activity.lesson;

final class RolePlayDelayedStringTask implements Runnable {
    private final RolePlayActivity$2 activity;
    private final String text;

    private RolePlayDelayedStringTask(RolePlayActivity$2 activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(RolePlayActivity$2 activity, String text) {
        return new RolePlayDelayedStringTask(activity, text);
    }

    @Override
    public void run() {
        activity.lambda$onResume$18$RolePlayActivity$2(text);
    }
}
