/*
 * Runnable that keeps one EmailFragment and, each time it runs, calls EmailFragment.lambda$new$1
 * with it.
 */
package com.ef.newlead.ui.fragment.collectinfo;

final class EmailRefreshRunnable implements Runnable {
  private final EmailFragment fragment;

  private EmailRefreshRunnable(EmailFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(EmailFragment fragment) {
    return new EmailRefreshRunnable(fragment);
  }

  @Override
  public void run() {
    EmailFragment.lambda$new$1(this.fragment);
  }
}
