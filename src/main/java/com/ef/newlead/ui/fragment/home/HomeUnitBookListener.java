package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.data.model.databean.Center;

import unnamed.UserSessionManager;

/**
 * Passes the sync flag and book info from the session manager to the stored user_appointment flag.
 */
final class HomeUnitBookListener implements UserSessionManager.BookInfoCallback {
  private final HomeUnitFragment fragment;

  private HomeUnitBookListener(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static UserSessionManager.BookInfoCallback create(final HomeUnitFragment fragment) {
    return new HomeUnitBookListener(fragment);
  }

  @Override
  public void onResult(final boolean synced, final Center.BookInfo book) {
    if (synced) {
      fragment.getLocalStore().putBoolean("user_appointment", true);
    } else {
      fragment.getLocalStore().putBoolean("user_appointment", false);
    }
  }
}
