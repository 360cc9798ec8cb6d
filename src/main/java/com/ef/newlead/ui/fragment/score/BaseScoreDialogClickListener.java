/*
 * Handles the confirming button of the quit dialog that BaseScoreFragment shows, leaving the
 * lesson for the home screen.
 */
package com.ef.newlead.ui.fragment.score;

import android.content.DialogInterface;
import android.content.Intent;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.view.LessonQuitEvent;

import unnamed.HomeRouter;

/**
 * The quit confirmation: dismisses the dialog, opens home, posts LessonQuitEvent and finishes the
 * activity.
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
        dialogInterface.dismiss();
        // The home activity class is asked of HomeRouter at click time, not when the listener is
        // created.
        this.fragment.startActivity(new Intent(this.fragment.getContext(), HomeRouter.getInstance().getHomeActivityClass()));
        // Posting LessonQuitEvent on the application event bus lets any subscriber react to the
        // quit before the activity finishes.
        NewLeadApplication.getInstance().getEventBus().post(new LessonQuitEvent());
        this.fragment.getActivity().finish();
    }
}
