package com.ef.newlead.ui.activity;

import unnamed.UiUtils;

/**
 * Tints the action bar and raises it by 2dp; it holds the activity strongly until run.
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
    activity.actionParentLayout.setBackgroundColor(UnitIntroActivity.backgroundColor);
    activity.actionParentLayout.setTranslationZ(1.0F * UiUtils.dpToPixels(activity, 2));
  }
}
