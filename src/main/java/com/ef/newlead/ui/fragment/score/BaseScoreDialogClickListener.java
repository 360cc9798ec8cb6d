package com.ef.newlead.ui.fragment.score;

import android.content.DialogInterface;

/**
 * Forwards dialog button clicks, including the button index i, unchanged to the fragment's
 * handleDialogClick.
 */
final class BaseScoreDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseScoreFragment fragment;

    private BaseScoreDialogClickListener(BaseScoreFragment baseScoreFragment) {
        fragment = baseScoreFragment;
    }

    public static DialogInterface.OnClickListener create(BaseScoreFragment fragment) {
        return new BaseScoreDialogClickListener(fragment);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.handleDialogClick(dialogInterface, i);
    }
}
