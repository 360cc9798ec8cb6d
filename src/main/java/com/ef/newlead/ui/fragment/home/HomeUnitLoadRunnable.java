/*
 * Captures a name and a progress value at creation and, when run, posts them to
 * HomeUnitFragment.postDownloadProgress, so a download update can be queued as a Runnable.
 */
package com.ef.newlead.ui.fragment.home;

final class HomeUnitLoadRunnable implements Runnable {
  private final HomeUnitFragment fragment;

  private final String name;

  private final int progress;

  private HomeUnitLoadRunnable(final HomeUnitFragment fragment, final String name,
      final int progress) {
    this.fragment = fragment;
    this.name = name;
    this.progress = progress;
  }

  public static Runnable create(final HomeUnitFragment fragment, final String name,
      final int progress) {
    return new HomeUnitLoadRunnable(fragment, name, progress);
  }

  @Override
  public void run() {
    fragment.postDownloadProgress(name, progress);
  }
}
