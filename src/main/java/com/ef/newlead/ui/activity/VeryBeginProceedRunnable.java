/*
 * Runnable passed as the second argument of fetchBaseUrls; when run it moves the stored
 * VeryBeginActivity on to proceedToApp and its guard checks.
 */
package com.ef.newlead.ui.activity;

final class VeryBeginProceedRunnable implements Runnable {
  private final VeryBeginActivity activity;

  private VeryBeginProceedRunnable(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(VeryBeginActivity activity) {
    return new VeryBeginProceedRunnable(activity);
  }

  @Override
  public void run() {
    activity.proceedToApp();
  }
}
