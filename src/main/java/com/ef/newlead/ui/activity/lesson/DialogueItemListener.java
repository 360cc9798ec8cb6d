package com.ef.newlead.ui.activity.lesson;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Forwards the dialog, view, position and text unchanged; any check on position is left to the
 * activity method.
 */
final class DialogueItemListener implements MaterialDialog.ListCallback {
    private final DialogueActivity activity;

    private DialogueItemListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.ListCallback create(DialogueActivity activity) {
        return new DialogueItemListener(activity);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {
        activity.lambda$null$7$DialogueActivity(dialog, view, position, charSequence);
    }
}
