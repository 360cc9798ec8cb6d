package com.ef.newlead.ui.activity;

import android.content.DialogInterface;

/**
 * Another dialog click forwarder; it targets a different BaseActivity accessor than
 * BaseActivityClickListener.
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
    BaseActivity.access$3100(activity, dialog, which);
  }
}
