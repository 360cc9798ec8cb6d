package com.ef.newlead.ui.fragment.home;

import rx.functions.Action1;

/**
 * Error callback. It casts the emitted value to Throwable, prints it and shows the network error.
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
    ((Throwable) object).printStackTrace();
    fragment.showToast(fragment.getLocalizedString("error_network_title"));
  }
}
