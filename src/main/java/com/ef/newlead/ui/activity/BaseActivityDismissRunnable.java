/*
 * Runnable built through create that keeps a BaseActivity and passes it to the static
 * BaseActivity.access$2500 when run.
 */
package com.ef.newlead.ui.activity;

final class BaseActivityDismissRunnable implements Runnable {
  private final BaseActivity activity;

  private BaseActivityDismissRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BaseActivity activity) {
    return new BaseActivityDismissRunnable(activity);
  }

  @Override
  public void run() {
    BaseActivity.access$2500(activity);
  }
}
