package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import com.ef.newlead.ui.adapter.DialogueAdapter;

/**
 * Both the view and the position are forwarded; the position is not checked against the adapter's
 * item count here.
 */
final class DialogueListItemClickListener implements DialogueAdapter.OnDialogueItemClickListener {
    private final DialogueListActivity activity;

    private DialogueListItemClickListener(DialogueListActivity activity) {
        this.activity = activity;
    }

    public static DialogueAdapter.OnDialogueItemClickListener create(DialogueListActivity activity) {
        return new DialogueListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.lambda$initDialogueView$12$DialogueListActivity(view, position);
    }
}
