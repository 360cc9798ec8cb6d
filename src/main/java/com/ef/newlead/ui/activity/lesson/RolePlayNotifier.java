package com.ef.newlead.ui.activity.lesson;

import unnamed.CompletionListener;

/**
 * Completion goes to playSampleAudio, the same call RolePlayRefreshTask makes, so both paths resume
 * play the same way.
 */
final class RolePlayNotifier implements CompletionListener {
    private final RolePlayActivity activity;

    private RolePlayNotifier(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static CompletionListener create(RolePlayActivity activity) {
        return new RolePlayNotifier(activity);
    }

    @Override
    public void onCompletion() {
        activity.playSampleAudio();
    }
}
