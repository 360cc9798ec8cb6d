/*
 * Runnable built through create that holds a BaseActivity and hands it to the static
 * BaseActivity.access$2300 when run.
 */
package com.ef.newlead.ui.activity;

final class BaseActivityRunnable implements Runnable {
  private final BaseActivity activity;

  private BaseActivityRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(BaseActivity activity) {
    return new BaseActivityRunnable(activity);
  }

  @Override
  public void run() {
    BaseActivity.access$2300(activity);
  }
}
