package com.ef.newlead.ui.activity;

import unnamed.AppDialog;
import unnamed.DialogAction;

/**
 * Wraps a Runnable, passing it with the dialog and action to a BaseActivity accessor.
 */
final class BaseActivityRunnableDialog implements AppDialog.Callback {
  private final Runnable action;

  private BaseActivityRunnableDialog(Runnable action) {
    this.action = action;
  }

  public static AppDialog.Callback create(Runnable action) {
    return new BaseActivityRunnableDialog(action);
  }

  @Override
  public void onAction(AppDialog dialog, DialogAction dialogAction) {
    BaseActivity.access$2900(action, dialog, dialogAction);
  }
}
