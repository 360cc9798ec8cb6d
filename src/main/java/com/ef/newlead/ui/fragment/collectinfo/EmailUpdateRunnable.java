/*
 * Runnable that keeps one EmailFragment and, each time it runs, calls EmailFragment.lambda$new$0
 * with it.
 */
package com.ef.newlead.ui.fragment.collectinfo;

final class EmailUpdateRunnable implements Runnable {
  private final EmailFragment fragment;

  private EmailUpdateRunnable(EmailFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(EmailFragment fragment) {
    return new EmailUpdateRunnable(fragment);
  }

  @Override
  public void run() {
    EmailFragment.lambda$new$0(this.fragment);
  }
}
