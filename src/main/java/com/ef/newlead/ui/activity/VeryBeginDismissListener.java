package com.ef.newlead.ui.activity;

import unnamed.AppDialog;
import unnamed.DialogAction;

/**
 * The retry button dismisses the dialog and restarts the token refresh, whatever the action.
 */
final class VeryBeginDismissListener implements AppDialog.Callback {
  private final VeryBeginActivity activity;

  private VeryBeginDismissListener(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static AppDialog.Callback create(VeryBeginActivity activity) {
    return new VeryBeginDismissListener(activity);
  }

  @Override
  public void onAction(AppDialog dialog, DialogAction action) {
    dialog.dismiss();
    activity.startUpdate();
  }
}
