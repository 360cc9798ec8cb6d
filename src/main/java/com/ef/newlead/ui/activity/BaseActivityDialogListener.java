package com.ef.newlead.ui.activity;

import unnamed.AppDialog;
import unnamed.DialogAction;

/**
 * Wraps a Runnable for a different BaseActivity accessor than BaseActivityRunnableDialog does.
 */
final class BaseActivityDialogListener implements AppDialog.Callback {
  private final Runnable action;

  private BaseActivityDialogListener(Runnable action) {
    this.action = action;
  }

  public static AppDialog.Callback create(Runnable action) {
    return new BaseActivityDialogListener(action);
  }

  @Override
  public void onAction(AppDialog dialog, DialogAction dialogAction) {
    BaseActivity.access$3000(action, dialog, dialogAction);
  }
}
