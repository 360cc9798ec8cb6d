/*
 * Wraps a BaseActivity so that running the returned Runnable finishes it; create is the only way
 * to build one.
 */
package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.activity.BaseActivity;

final class ActivityFinishRunnable implements Runnable {
  private final BaseActivity activity;

  private ActivityFinishRunnable(final BaseActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(final BaseActivity activity) {
    return new ActivityFinishRunnable(activity);
  }

  @Override
  public void run() {
    activity.finish();
  }
}
