/*
 * Runnable that pushes one sample level, captured as a short at creation, to the activity's
 * microphoneView through updateSampleLevel. Each level needs its own task.
 */
package com.ef.newlead.ui.activity.lesson;

final class RolePlayShortTask implements Runnable {
    private final RolePlayActivity activity;
    private final short index;

    private RolePlayShortTask(RolePlayActivity activity, short index) {
        this.activity = activity;
        this.index = index;
    }

    public static Runnable create(RolePlayActivity activity, short index) {
        return new RolePlayShortTask(activity, index);
    }

    @Override
    public void run() {
        activity.microphoneView.updateSampleLevel(index);
    }
}
