package com.ef.newlead.ui.activity.lesson;

import unnamed.ReadyListener;

/**
 * Sends the ready signal to updateVideoDots; there is no guard, so repeated signals each call it.
 */
final class RolePlayActionHandler implements ReadyListener {
    private final RolePlayActivity activity;

    private RolePlayActionHandler(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static ReadyListener create(RolePlayActivity activity) {
        return new RolePlayActionHandler(activity);
    }

    @Override
    public void onReady() {
        activity.updateVideoDots();
    }
}
