package com.ef.newlead.ui.fragment.score;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog and clicks cancel the dialog.
 */
final class BaseScoreDialogDismissListener implements DialogInterface.OnClickListener {
    private static final BaseScoreDialogDismissListener INSTANCE;

    static {
        INSTANCE = new BaseScoreDialogDismissListener();
    }

    private BaseScoreDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener instance() {
        return BaseScoreDialogDismissListener.INSTANCE;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
