package com.ef.newlead.ui.fragment.home;

import unnamed.HomePresenter;

/**
 * Wraps the resource-pack retry so it can be handed on as a Runnable.
 */
final class HomeLessonRunnable implements Runnable {
  private final HomeLessonFragment fragment;

  private HomeLessonRunnable(final HomeLessonFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final HomeLessonFragment fragment) {
    return new HomeLessonRunnable(fragment);
  }

  @Override
  public void run() {
    ((HomePresenter) fragment.presenter).installEmptyProxy();
  }
}
