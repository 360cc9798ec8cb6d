/*
 * Adapts an optional Runnable to a MaterialDialog button callback; create wraps it, and each click
 * runs it, ignoring the dialog and button arguments.
 */
package com.ef.newlead.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Runs the wrapped Runnable, if any, like the positive button of BaseActivity.showActionDialog.
 */
final class BaseActivityRunnableDialog implements MaterialDialog.SingleButtonCallback {
  private final Runnable action;

  private BaseActivityRunnableDialog(Runnable action) {
    this.action = action;
  }

  public static MaterialDialog.SingleButtonCallback create(Runnable action) {
    return new BaseActivityRunnableDialog(action);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
    // A null action is allowed and makes the click a no-op in this callback.
    if (action != null) {
      action.run();
    }
  }
}
