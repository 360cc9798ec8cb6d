package com.ef.newlead.ui.fragment.home;

import android.view.View;

import kotlin.Unit;

import unnamed.Producer;
import unnamed.ProfilePresenter;

/**
 * The clear-cache dialog's confirm action for its fragment: shows the progress and clears the
 * cache (ProfilePresenter.logout) on every invoke.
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
    fragment.clearProgressParent.setVisibility(View.VISIBLE);
    ((ProfilePresenter) fragment.presenter).logout();
    return Unit.INSTANCE;
  }
}
