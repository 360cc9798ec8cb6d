package com.ef.newlead.ui.fragment.home;

import unnamed.Producer;

/**
 * Returns ProfileFragment.loadCacheSize for its fragment. The value is computed again on every
 * invoke.
 */
final class ProfileSupplier implements Producer {
  private final ProfileFragment fragment;

  private ProfileSupplier(final ProfileFragment fragment) {
    this.fragment = fragment;
  }

  public static Producer create(final ProfileFragment fragment) {
    return new ProfileSupplier(fragment);
  }

  @Override
  public Object invoke() {
    return ProfileFragment.loadCacheSize(fragment);
  }
}
