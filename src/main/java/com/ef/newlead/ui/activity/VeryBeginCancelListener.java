/*
 * Cancel listener for the token failure dialog; cancelling dismisses the dialog and then finishes
 * the VeryBeginActivity it was created with, so startup ends.
 */
package com.ef.newlead.ui.activity;

import android.content.DialogInterface;

final class VeryBeginCancelListener implements DialogInterface.OnCancelListener {
  private final VeryBeginActivity activity;

  private VeryBeginCancelListener(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnCancelListener create(VeryBeginActivity activity) {
    return new VeryBeginCancelListener(activity);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
    activity.finish();
  }
}
