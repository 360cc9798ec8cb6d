/*
 * View click listener built through create; the clicked view is ignored, and every click goes to
 * the same activity's back-click handler.
 */
package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Forwards view clicks to BaseShowCaseActivity.onBackClicked, keeping the activity referenced.
 */
final class BaseShowCaseClickListener implements View.OnClickListener {
  private final BaseShowCaseActivity activity;

  private BaseShowCaseClickListener(BaseShowCaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseShowCaseActivity activity) {
    return new BaseShowCaseClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked();
  }
}
