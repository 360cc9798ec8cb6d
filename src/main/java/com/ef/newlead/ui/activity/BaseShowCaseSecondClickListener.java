/*
 * View click listener built through create; the clicked view is ignored, so any click runs the
 * activity's normal back-press handling.
 */
package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Second click forwarder; it calls onBackPressed where BaseShowCaseClickListener calls
 * onBackClicked.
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
    activity.onBackPressed();
  }
}
