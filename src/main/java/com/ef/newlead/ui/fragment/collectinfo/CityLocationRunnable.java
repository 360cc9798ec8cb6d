/*
 * Runnable that keeps one CityLocationFragment and, each time it runs, calls
 * CityLocationFragment.lambda$new$0 with that fragment.
 */
package com.ef.newlead.ui.fragment.collectinfo;

final class CityLocationRunnable implements Runnable {
  private final CityLocationFragment fragment;

  private CityLocationRunnable(CityLocationFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(CityLocationFragment fragment) {
    return new CityLocationRunnable(fragment);
  }

  @Override
  public void run() {
    CityLocationFragment.lambda$new$0(this.fragment);
  }
}
