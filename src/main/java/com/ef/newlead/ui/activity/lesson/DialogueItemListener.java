package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import unnamed.ChoiceDialog;

/**
 * Forwards the dialog, view, position and text unchanged; any check on position is left to the
 * activity method.
 */
final class DialogueItemListener implements ChoiceDialog.ItemCallback {
    private final DialogueActivity activity;

    private DialogueItemListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static ChoiceDialog.ItemCallback create(DialogueActivity activity) {
        return new DialogueItemListener(activity);
    }

    @Override
    public void onItemClick(ChoiceDialog dialog, View view, int position, CharSequence charSequence) {
        activity.lambda$null$7$DialogueActivity(dialog, view, position, charSequence);
    }
}
