/*
 * Positive-button callback for the token failure dialog. It dismisses the dialog, then asks the
 * activity to start a new update, which shows progress and refreshes the token.
 */
package com.ef.newlead.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class VeryBeginDismissListener implements MaterialDialog.SingleButtonCallback {
  private final VeryBeginActivity activity;

  private VeryBeginDismissListener(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static MaterialDialog.SingleButtonCallback create(VeryBeginActivity activity) {
    return new VeryBeginDismissListener(activity);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    activity.startUpdate();
  }
}
