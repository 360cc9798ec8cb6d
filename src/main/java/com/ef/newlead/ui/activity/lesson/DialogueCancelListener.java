/*
 * Cancel callback that mirrors DialogueActionListener. It dismisses the dialog and re-syncs the
 * activity's video state, so cancelling the dialog and pressing its button end in the same state.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.DialogInterface;

import com.ef.newlead.ui.activity.lesson.dialog.VideoAdapter;

final class DialogueCancelListener implements DialogInterface.OnCancelListener {
    private final DialogueActivity activity;

    private DialogueCancelListener(DialogueActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(DialogueActivity activity) {
        return new DialogueCancelListener(activity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        activity.syncVideoState((VideoAdapter) activity.player);
    }
}
