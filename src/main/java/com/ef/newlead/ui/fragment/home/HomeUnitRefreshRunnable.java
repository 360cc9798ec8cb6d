/*
 * Runnable that asks its HomeUnitFragment to scroll back to the saved unit each time it runs; it
 * holds no other state.
 */
package com.ef.newlead.ui.fragment.home;

final class HomeUnitRefreshRunnable implements Runnable {
  private final HomeUnitFragment fragment;

  private HomeUnitRefreshRunnable(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final HomeUnitFragment fragment) {
    return new HomeUnitRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.scrollToSavedUnit();
  }
}
