/*
 * Rx callback that takes each emitted value as a List and hands it to HomeUnitFragment.setAds; any
 * other value type throws ClassCastException.
 */
package com.ef.newlead.ui.fragment.home;

import java.util.List;

import rx.functions.Action1;

final class HomeUnitListAction implements Action1 {
  private final HomeUnitFragment fragment;

  private HomeUnitListAction(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final HomeUnitFragment fragment) {
    return new HomeUnitListAction(fragment);
  }

  @Override
  public void call(final Object object) {
    fragment.setAds((List) object);
  }
}
