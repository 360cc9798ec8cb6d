package com.ef.newlead.ui.fragment.home;

import kotlin.Unit;

import unnamed.Producer;

/**
 * The clear-cache dialog's cancel action: it does nothing. Holds no state, so one shared
 * instance is returned by every create call.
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
    return Unit.INSTANCE;
  }
}
