/*
 * Rx error callback that only logs that loading ads failed. It ignores the value and keeps no
 * state, so create returns one shared instance.
 */
package com.ef.newlead.ui.fragment.home;

import rx.functions.Action1;

import unnamed.Logger;

final class HomeUnitStaticErrorAction implements Action1 {
  private static final HomeUnitStaticErrorAction instance = new HomeUnitStaticErrorAction();

  private HomeUnitStaticErrorAction() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public void call(final Object object) {
    Logger.error(">>> loading ads failed");
  }
}
