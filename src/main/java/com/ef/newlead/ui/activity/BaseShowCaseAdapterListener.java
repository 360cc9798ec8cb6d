/*
 * Banner adapter listener that turns the adapter's onAction event into a call to
 * BaseShowCaseActivity.onBackClicked on the activity it was created with.
 */
package com.ef.newlead.ui.activity;

import com.ef.newlead.ui.adapter.AbstractBannerAdapter;

final class BaseShowCaseAdapterListener implements AbstractBannerAdapter.Listener {
  private final BaseShowCaseActivity activity;

  private BaseShowCaseAdapterListener(BaseShowCaseActivity activity) {
    this.activity = activity;
  }

  public static AbstractBannerAdapter.Listener create(BaseShowCaseActivity activity) {
    return new BaseShowCaseAdapterListener(activity);
  }

  @Override
  public void onAction() {
    activity.onBackClicked();
  }
}
