package com.ef.newlead.ui.activity;

import android.content.DialogInterface;

/**
 * Confirms quitting, like the positive button of BaseActivity.showQuitConfirm: the dialog is
 * dismissed, onQuitConfirmed runs and the activity finishes.
 */
final class BaseActivityDialogClickListener implements DialogInterface.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityDialogClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(BaseActivity activity) {
    return new BaseActivityDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.onQuitConfirmed();
    activity.finish();
  }
}
