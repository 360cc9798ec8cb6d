/*
 * Final navigation step run on the UI thread by proceedToApp; it opens the info-collection flow
 * when Spain signup has started, else the splash screen.
 */
package com.ef.newlead.ui.activity;

import android.content.Intent;

final class VeryBeginFinishRunnable implements Runnable {
  private final VeryBeginActivity activity;

  private VeryBeginFinishRunnable(VeryBeginActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(VeryBeginActivity activity) {
    return new VeryBeginFinishRunnable(activity);
  }

  @Override
  public void run() {
    if (activity.app.getConfig().isSpainSignupStarted()) {
      BaseActivity.startCollectInfo(activity);
    } else {
      activity.startActivity(new Intent(activity, SplashActivity.class));
    }
    // Finishing in both branches keeps the launcher off the back stack.
    activity.finish();
  }
}
