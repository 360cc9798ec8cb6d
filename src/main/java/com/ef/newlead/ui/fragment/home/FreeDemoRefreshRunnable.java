package com.ef.newlead.ui.fragment.home;

/**
 * Wraps refreshBookingState for its fragment so it can be handed on as a Runnable.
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
