/*
 * Single-button callback for a MaterialDialog in DialogueActivity. It dismisses the dialog first,
 * then has the activity sync its video state with its player.
 */
package com.ef.newlead.ui.activity.lesson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ef.newlead.ui.activity.lesson.dialog.VideoAdapter;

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
        dialog.dismiss();
        // The player is cast to VideoAdapter and read when the button is clicked, not when the
        // listener is created.
        activity.syncVideoState((VideoAdapter) activity.player);
    }
}
