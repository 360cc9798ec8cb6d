/*
 * Runnable built through create that holds a BaseActivity and hands it to the static
 * BaseActivity.access$2400 when run.
 */
package com.ef.newlead.ui.activity;

final class BaseActivityTaskRunnable implements Runnable {
  private final BaseActivity activity;

  private BaseActivityTaskRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BaseActivity activity) {
    return new BaseActivityTaskRunnable(activity);
  }

  @Override
  public void run() {
    BaseActivity.access$2400(activity);
  }
}
