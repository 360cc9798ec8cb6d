/*
 * Negative-button callback for the token failure dialog; it dismisses the dialog and finishes the
 * VeryBeginActivity, ignoring which dialog action was reported.
 */
package com.ef.newlead.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class VeryBeginCloseListener implements MaterialDialog.SingleButtonCallback {
  private final VeryBeginActivity activity;

  private VeryBeginCloseListener(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static MaterialDialog.SingleButtonCallback create(VeryBeginActivity activity) {
    return new VeryBeginCloseListener(activity);
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    activity.finish();
  }
}
