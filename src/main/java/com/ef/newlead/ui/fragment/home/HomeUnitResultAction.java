/*
 * Rx callback that casts each emitted value to HomeUnitManager.HomeData and passes it to
 * HomeUnitFragment.showUnits; a value of any other type throws ClassCastException.
 */
package com.ef.newlead.ui.fragment.home;

import rx.functions.Action1;
import unnamed.HomeUnitManager;

final class HomeUnitResultAction implements Action1 {
  private final HomeUnitFragment fragment;

  private HomeUnitResultAction(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final HomeUnitFragment fragment) {
    return new HomeUnitResultAction(fragment);
  }

  @Override
  public void call(final Object object) {
    fragment.showUnits((HomeUnitManager.HomeData) object);
  }
}
