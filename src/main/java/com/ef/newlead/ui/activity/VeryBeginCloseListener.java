package com.ef.newlead.ui.activity;

import unnamed.AppDialog;
import unnamed.DialogAction;

/**
 * The negative button dismisses the dialog and closes the activity, ending startup.
 */
final class VeryBeginCloseListener implements AppDialog.Callback {
  private final VeryBeginActivity activity;

  private VeryBeginCloseListener(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static AppDialog.Callback create(VeryBeginActivity activity) {
    return new VeryBeginCloseListener(activity);
  }

  @Override
  public void onAction(AppDialog dialog, DialogAction action) {
    dialog.dismiss();
    activity.finish();
  }
}
