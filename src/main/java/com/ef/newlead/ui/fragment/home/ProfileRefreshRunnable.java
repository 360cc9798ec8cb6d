/*
 * Captures a ProfileInfo at creation and, when run, binds it through ProfileFragment.bindProfile,
 * so a profile update can be posted as a Runnable and applied later.
 */
package com.ef.newlead.ui.fragment.home;

import unnamed.ProfileInfo;

final class ProfileRefreshRunnable implements Runnable {
  private final ProfileFragment fragment;

  private final ProfileInfo profile;

  private ProfileRefreshRunnable(final ProfileFragment fragment, final ProfileInfo profile) {
    this.fragment = fragment;
    this.profile = profile;
  }

  public static Runnable create(final ProfileFragment fragment, final ProfileInfo profile) {
    return new ProfileRefreshRunnable(fragment, profile);
  }

  @Override
  public void run() {
    fragment.bindProfile(profile);
  }
}
