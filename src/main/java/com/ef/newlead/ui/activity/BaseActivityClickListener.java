/*
 * Click callback holding a BaseActivity that it never uses; onClick only cancels the dialog it
 * receives.
 */
package com.ef.newlead.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog clicks cancel the dialog, like the negative button of BaseActivity.showQuitConfirm.
 */
final class BaseActivityClickListener implements DialogInterface.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(BaseActivity activity) {
    return new BaseActivityClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // cancel rather than dismiss, so any cancel listener registered on the dialog also fires.
    dialog.cancel();
  }
}
