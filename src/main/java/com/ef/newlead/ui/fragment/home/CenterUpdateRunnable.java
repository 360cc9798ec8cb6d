package com.ef.newlead.ui.fragment.home;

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
    CenterFragment.updateCenterState(fragment);
  }
}
