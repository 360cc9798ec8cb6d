package com.ef.newlead.ui.fragment.home;

/**
 * Loads the centers of the stored city again, like the retry action of FreeDemoFragment's time-slot
 * error dialog.
 */
final class FreeDemoLoadRunnable implements Runnable {
  private final FreeDemoFragment fragment;

  private FreeDemoLoadRunnable(final FreeDemoFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final FreeDemoFragment fragment) {
    return new FreeDemoLoadRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.bookingPresenter.loadCenters("", "CN_EC_School", fragment.userCity);
  }
}
