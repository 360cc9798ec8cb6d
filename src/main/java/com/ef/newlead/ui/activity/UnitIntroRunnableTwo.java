package com.ef.newlead.ui.activity;

/**
 * Second UnitIntroActivity runnable; it turns the action bar opaque white and flat again.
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
    activity.actionParentLayout.setBackgroundColor(-1);
    activity.actionParentLayout.setTranslationZ(0.0F);
  }
}
