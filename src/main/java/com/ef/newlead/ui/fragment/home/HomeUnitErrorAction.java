package com.ef.newlead.ui.fragment.home;

import rx.functions.Action1;

/**
 * Error callback. It casts the emitted value to Throwable before calling onLoadError.
 */
final class HomeUnitErrorAction implements Action1 {
  private final HomeUnitFragment fragment;

  private HomeUnitErrorAction(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final HomeUnitFragment fragment) {
    return new HomeUnitErrorAction(fragment);
  }

  @Override
  public void call(final Object object) {
    HomeUnitFragment.onLoadError(fragment, (Throwable) object);
  }
}
