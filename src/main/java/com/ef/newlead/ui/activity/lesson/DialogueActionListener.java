package com.ef.newlead.ui.activity.lesson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Passes on the dialog and the pressed button, so one handler serves every button of the dialog.
 */
final class DialogueActionListener implements MaterialDialog.SingleButtonCallback {
    private final DialogueActivity activity;

    private DialogueActionListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.SingleButtonCallback create(DialogueActivity activity) {
        return new DialogueActionListener(activity);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction button) {
        activity.lambda$null$9$DialogueActivity(dialog, button);
    }
}
