package com.ef.newlead.sentencebuilder;

import android.view.View;

/**
 * Marks the step as skipped and sends clicks to the activity's onSkip.
 */
final class SecondaryClickListener implements View.OnClickListener {

    private final SentenceDynamicRolePlayActivity activity;

    private SecondaryClickListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SentenceDynamicRolePlayActivity activity) {
        return new SecondaryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.skipped = true;
        activity.onSkip();
    }
}
