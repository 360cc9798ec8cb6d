/*
 * Runnable that keeps one DistrictFragment and, each time it runs, calls
 * DistrictFragment.lambda$new$0 with it.
 */
package com.ef.newlead.ui.fragment.collectinfo;

final class DistrictRunnable implements Runnable {
  private final DistrictFragment fragment;

  private DistrictRunnable(DistrictFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(DistrictFragment fragment) {
    return new DistrictRunnable(fragment);
  }

  @Override
  public void run() {
    DistrictFragment.lambda$new$0(this.fragment);
  }
}
