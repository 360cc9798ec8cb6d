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
   * Only the success flag is kept, as the activity's bookingActive; the booking info is not
   * looked at.
   */
  @Override
  public void onResult(boolean success, Center.BookInfo info) {
    activity.bookingActive = success;
  }
}
