package com.ef.newlead.ui.activity;

import com.ef.newlead.data.model.databean.Center;

import unnamed.UserSessionManager;

final class BottomNavigationCenterListener implements UserSessionManager.BookInfoCallback {
  private final BottomNavigationActivity activity;

  private BottomNavigationCenterListener(BottomNavigationActivity activity) {
    this.activity = activity;
  }

  public static UserSessionManager.BookInfoCallback create(BottomNavigationActivity activity) {
    return new BottomNavigationCenterListener(activity);
  }

  /**
   * Success flag and booking info are passed on unchanged, so the receiver must handle a failed
   * result itself.
   */
  @Override
  public void onResult(boolean success, Center.BookInfo info) {
    BottomNavigationActivity.access$2200(activity, success, info);
  }
}
