package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Second click forwarder; it calls a different BaseShowCaseActivity accessor than
 * BaseShowCaseClickListener.
 */
final class BaseShowCaseSecondClickListener implements View.OnClickListener {
  private final BaseShowCaseActivity activity;

  private BaseShowCaseSecondClickListener(BaseShowCaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseShowCaseActivity activity) {
    return new BaseShowCaseSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    BaseShowCaseActivity.access$2200(activity, view);
  }
}
