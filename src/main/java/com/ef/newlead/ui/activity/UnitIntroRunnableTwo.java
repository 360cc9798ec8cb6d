package com.ef.newlead.ui.activity;

/**
 * Second UnitIntroActivity runnable; it calls a different accessor from UnitIntroRunnableOne.
 */
final class UnitIntroRunnableTwo implements Runnable {
  private final UnitIntroActivity activity;

  private UnitIntroRunnableTwo(UnitIntroActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(UnitIntroActivity activity) {
    return new UnitIntroRunnableTwo(activity);
  }

  @Override
  public void run() {
    UnitIntroActivity.access$2200(activity);
  }
}
