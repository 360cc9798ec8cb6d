/*
 * Each instance is bound to one role-play activity, and only the static factory creates it. The
 * field at 24 serves the running activity, while the preference write keeps the same fact after it
 * is gone.
 */
package com.ef.newlead.sentencebuilder;

import unnamed.DismissListener;

/**
 * Dismissing the tips hides them and records that they have been shown.
 */
final class ActivityFinishListener implements DismissListener {

    private final SentenceDynamicRolePlayActivity activity;

    private ActivityFinishListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static DismissListener create(SentenceDynamicRolePlayActivity activity) {
        return new ActivityFinishListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.hideTipsFragment();
        activity.multipleChoiceTipsShown = true;
        activity.getPreferences().putBoolean("ASR_MULTIPLE_CHOICE_TIPS_SHOWN", true);
    }
}
