/*
 * Runnable that calls lambda$null$22$RolePlayActivity$2 on the captured RolePlayActivity$2
 * instance when it runs. It has no arguments of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class RolePlayDelayedTask implements Runnable {
    private final RolePlayActivity$2 activity;

    private RolePlayDelayedTask(RolePlayActivity$2 activity) {
        this.activity = activity;
    }

    public static Runnable create(RolePlayActivity$2 activity) {
        return new RolePlayDelayedTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$null$22$RolePlayActivity$2();
    }
}
