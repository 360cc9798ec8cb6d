/*
 * View click listener built through create; each click passes the stored BaseActivity and the
 * clicked view to the static BaseActivity.access$2600.
 */
package com.ef.newlead.ui.activity;

import android.view.View;

final class BaseActivityViewClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityViewClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new BaseActivityViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    BaseActivity.access$2600(activity, view);
  }
}
