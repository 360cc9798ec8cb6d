package com.ef.newlead.ui.activity.lesson;

import unnamed.DismissListener;

/**
 * Dismissal always goes to hideTipsFragment; the dialog holds the activity for as long as it keeps
 * this listener.
 */
final class RolePlayFinishListener implements DismissListener {
    private final RolePlayActivity activity;

    private RolePlayFinishListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static DismissListener create(RolePlayActivity activity) {
        return new RolePlayFinishListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.hideTipsFragment();
    }
}
