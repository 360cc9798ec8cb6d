package com.ef.newlead.ui.activity;

import rx.functions.Action1;
import unnamed.FragmentCallbacks;

final class BaseActivityErrorAction implements Action1 {
  private final FragmentCallbacks owner;

  private BaseActivityErrorAction(FragmentCallbacks owner) {
    this.owner = owner;
  }

  public static Action1 create(FragmentCallbacks owner) {
    return new BaseActivityErrorAction(owner);
  }

  @Override
  public void call(Object error) {
    // A value that is not a Throwable fails with ClassCastException before the owner is told.
    ((Throwable) error).printStackTrace();
    owner.onDenied();
  }
}
