package com.ef.newlead.sentencebuilder;

import android.view.View;

/**
 * Sends clicks to the activity's onSecondaryClick.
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
        activity.onSecondaryClick(v);
    }
}
