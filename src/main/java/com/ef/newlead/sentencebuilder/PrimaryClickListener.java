/*
 * The adapter is bound to one activity via the static factory, ignores the clicked view and holds
 * no state. Attaching it to several views sends each of them to the same call.
 */
package com.ef.newlead.sentencebuilder;

import android.view.View;

/**
 * Sends clicks to the activity's onPlayMyRecord.
 */
final class PrimaryClickListener implements View.OnClickListener {

    private final SentenceDynamicRolePlayActivity activity;

    private PrimaryClickListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SentenceDynamicRolePlayActivity activity) {
        return new PrimaryClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onPlayMyRecord();
    }
}
