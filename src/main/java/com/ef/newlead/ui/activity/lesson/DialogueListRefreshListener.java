/*
 * Continue callback for DialogueAdapter that moves DialogueListActivity on by calling
 * goToNextTemplate. It passes no arguments and holds only the activity.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.adapter.DialogueAdapter;

final class DialogueListRefreshListener implements DialogueAdapter.OnContinueListener {
    private final DialogueListActivity activity;

    private DialogueListRefreshListener(DialogueListActivity activity) {
        this.activity = activity;
    }

    public static DialogueAdapter.OnContinueListener create(DialogueListActivity activity) {
        return new DialogueListRefreshListener(activity);
    }

    @Override
    public void onContinue() {
        activity.goToNextTemplate();
    }
}
