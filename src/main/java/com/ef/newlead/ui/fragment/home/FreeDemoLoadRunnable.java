package com.ef.newlead.ui.fragment.home;

/**
 * Wraps loadBookingData so it can be handed on as a Runnable.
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
