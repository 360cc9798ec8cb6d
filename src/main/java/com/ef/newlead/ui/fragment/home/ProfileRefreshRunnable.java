package com.ef.newlead.ui.fragment.home;

import unnamed.ProfileData;

/**
 * Deferred bind: it passes the profile captured at creation to ProfileFragment.bindProfile when it
 * runs.
 */
final class ProfileRefreshRunnable implements Runnable {
  private final ProfileFragment fragment;

  private final ProfileData profile;

  private ProfileRefreshRunnable(final ProfileFragment fragment, final ProfileData profile) {
    this.fragment = fragment;
    this.profile = profile;
  }

  public static Runnable create(final ProfileFragment fragment, final ProfileData profile) {
    return new ProfileRefreshRunnable(fragment, profile);
  }

  @Override
  public void run() {
    ProfileFragment.bindProfile(fragment, profile);
  }
}
