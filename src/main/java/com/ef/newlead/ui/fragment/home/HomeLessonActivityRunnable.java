/*
 * Deferred report of a resource-package sync result for HomeLessonFragment. The flag captured at
 * creation picks between a retry-or-quit dialog on the given activity and a log line.
 */
package com.ef.newlead.ui.fragment.home;

import android.support.v4.app.FragmentActivity;
import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity;
import unnamed.HomePresenter;
import unnamed.Logger;

/**
 * The flag and activity are fixed at creation: false shows the loading-error dialog and true logs
 * success, like HomeLessonFragment.showLoadingState.
 */
final class HomeLessonActivityRunnable implements Runnable {
  private final HomeLessonFragment fragment;

  private final boolean flag;

  private final FragmentActivity activity;

  private HomeLessonActivityRunnable(final HomeLessonFragment fragment, final boolean flag,
      final FragmentActivity activity) {
    this.fragment = fragment;
    this.flag = flag;
    this.activity = activity;
  }

  public static Runnable create(final HomeLessonFragment fragment, final boolean flag,
      final FragmentActivity activity) {
    return new HomeLessonActivityRunnable(fragment, flag, activity);
  }

  @Override
  public void run() {
    if (!flag) {
      BaseActivity baseActivity = (BaseActivity) activity;
      // The message comes from an Android string resource, while the button labels come from
      // getLocalizedString keys.
      String message = fragment.getString(R.string.msg_res_loading_error);
      String retry = fragment.getLocalizedString("action_retry");
      String quit = fragment.getLocalizedString("action_quit");
      // Retry calls installEmptyProxy on the fragment's HomePresenter again, and quit finishes the
      // activity. The activity must be a BaseActivity, or the cast above throws
      // ClassCastException.
      Runnable retryAction = () -> ((HomePresenter) fragment.presenter).installEmptyProxy();
      baseActivity.showActionDialog(message, "", retry, quit, false, retryAction, baseActivity::finish);
    } else {
      Logger.info(">>> Resource package synced successfully.");
    }
  }
}
