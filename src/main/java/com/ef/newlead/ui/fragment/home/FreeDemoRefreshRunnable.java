package com.ef.newlead.ui.fragment.home;

/**
 * Loads the time slots again, like the retry action of FreeDemoFragment.showTraffic.
 */
final class FreeDemoRefreshRunnable implements Runnable {
  private final FreeDemoFragment fragment;

  private FreeDemoRefreshRunnable(final FreeDemoFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final FreeDemoFragment fragment) {
    return new FreeDemoRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.slotPresenter.loadTimeSlots();
  }
}
