package com.ef.newlead.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog clicks, with the button index, go to BaseActivity through its static accessor.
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
    BaseActivity.access$3200(activity, dialog, which);
  }
}
