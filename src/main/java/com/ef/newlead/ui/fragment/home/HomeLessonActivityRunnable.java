package com.ef.newlead.ui.fragment.home;

import android.support.v4.app.FragmentActivity;

/**
 * The flag and activity are fixed at creation, so openLessonActivity always receives those values,
 * whenever the runnable runs.
 */
final class HomeLessonActivityRunnable implements Runnable {
  private final HomeLessonFragment fragment;

  private final boolean flag;

  private final FragmentActivity activity;

  private HomeLessonActivityRunnable(final HomeLessonFragment fragment, final boolean flag,
      final FragmentActivity activity) {
    this.fragment = fragment;
    this.flag = flag;
    this.activity = activity;
  }

  public static Runnable create(final HomeLessonFragment fragment, final boolean flag,
      final FragmentActivity activity) {
    return new HomeLessonActivityRunnable(fragment, flag, activity);
  }

  @Override
  public void run() {
    HomeLessonFragment.openLessonActivity(fragment, flag, activity);
  }
}
