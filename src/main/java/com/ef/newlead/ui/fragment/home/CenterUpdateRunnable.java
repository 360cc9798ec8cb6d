package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.activity.BaseActivity;
import unnamed.CenterPresenter2;

/**
 * Wraps updateCenterState so it can be handed on as a Runnable.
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
    ((CenterPresenter2) fragment.presenter).loadCenters();
  }
}
