/*
 * Runnable that keeps one VerificationFragment and, every time it runs, calls that fragment's
 * showNetworkError.
 */
package com.ef.newlead.ui.fragment.collectinfo;

final class VerificationRunnable implements Runnable {
  private final VerificationFragment fragment;

  private VerificationRunnable(VerificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(VerificationFragment fragment) {
    return new VerificationRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.showNetworkError();
  }
}
