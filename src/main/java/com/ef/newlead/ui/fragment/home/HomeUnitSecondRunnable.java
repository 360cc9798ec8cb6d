/*
 * Runnable that holds a HomeUnitFragment$2 and, when run, passes it to the static
 * HomeUnitFragment$2.runSecondPage and does nothing else.
 */
package com.ef.newlead.ui.fragment.home;

final class HomeUnitSecondRunnable implements Runnable {
  private final HomeUnitFragment$2 owner;

  private HomeUnitSecondRunnable(final HomeUnitFragment$2 owner) {
    this.owner = owner;
  }

  public static Runnable create(final HomeUnitFragment$2 owner) {
    return new HomeUnitSecondRunnable(owner);
  }

  @Override
  public void run() {
    HomeUnitFragment$2.runSecondPage(owner);
  }
}
