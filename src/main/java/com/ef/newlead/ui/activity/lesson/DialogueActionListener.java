package com.ef.newlead.ui.activity.lesson;

import unnamed.ChoiceDialog;
import unnamed.DialogButton;

/**
 * Passes on the dialog and the pressed button, so one handler serves every button of the dialog.
 */
final class DialogueActionListener implements ChoiceDialog.ButtonCallback {
    private final DialogueActivity activity;

    private DialogueActionListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static ChoiceDialog.ButtonCallback create(DialogueActivity activity) {
        return new DialogueActionListener(activity);
    }

    @Override
    public void onDialogAction(ChoiceDialog dialog, DialogButton button) {
        activity.lambda$null$9$DialogueActivity(dialog, button);
    }
}
