package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.activity.BaseActivity;
import unnamed.CenterListPresenter;

/**
 * Shows progress and loads the centers again, like CenterFragment on a country change.
 */
final class CenterUpdateRunnable implements Runnable {
  private final CenterFragment fragment;

  private CenterUpdateRunnable(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final CenterFragment fragment) {
    return new CenterUpdateRunnable(fragment);
  }

  @Override
  public void run() {
    ((BaseActivity) fragment.getActivity()).showProgress(false, "");
    ((CenterListPresenter) fragment.presenter).loadCenters();
  }
}
