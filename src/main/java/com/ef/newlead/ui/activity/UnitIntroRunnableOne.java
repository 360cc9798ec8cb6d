package com.ef.newlead.ui.activity;

/**
 * Runnable forwarding to a UnitIntroActivity accessor; it holds the activity strongly until run.
 */
final class UnitIntroRunnableOne implements Runnable {
  private final UnitIntroActivity activity;

  private UnitIntroRunnableOne(UnitIntroActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(UnitIntroActivity activity) {
    return new UnitIntroRunnableOne(activity);
  }

  @Override
  public void run() {
    UnitIntroActivity.access$2100(activity);
  }
}
