package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.data.model.databean.Center;

import unnamed.UserSessionManager;

/**
 * Passes the sync flag and book info from the session manager straight to onBookResult.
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
    HomeUnitFragment.onBookResult(fragment, synced, book);
  }
}
