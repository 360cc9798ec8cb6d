package com.ef.newlead.sentencebuilder;

import unnamed.DismissListener;

/**
 * Dismissing the dialog calls the activity's onConfirmDismiss.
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
        activity.onConfirmDismiss();
    }
}
