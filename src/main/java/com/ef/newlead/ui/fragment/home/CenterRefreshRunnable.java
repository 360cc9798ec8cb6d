package com.ef.newlead.ui.fragment.home;

import unnamed.CenterListPresenter;

/**
 * Loads the centers again, like the retry action of CenterFragment's error dialog.
 */
final class CenterRefreshRunnable implements Runnable {
  private final CenterFragment fragment;

  private CenterRefreshRunnable(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final CenterFragment fragment) {
    return new CenterRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    ((CenterListPresenter) fragment.presenter).loadCenters();
  }
}
