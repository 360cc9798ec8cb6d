package com.ef.newlead.ui.fragment.home;

import unnamed.Producer;

/**
 * Holds no state, so one shared instance is returned by every create call.
 */
final class ProfileStaticSupplier implements Producer {
  private static final ProfileStaticSupplier instance = new ProfileStaticSupplier();

  private ProfileStaticSupplier() {
  }

  public static Producer create() {
    return instance;
  }

  @Override
  public Object invoke() {
    return ProfileFragment.loadStaticCacheSize();
  }
}
