package com.ef.newlead.ui.activity;

import rx.functions.Action1;
import unnamed.FragmentCallbacks;

final class BaseActivityBooleanAction implements Action1 {
  private final FragmentCallbacks owner;

  private BaseActivityBooleanAction(FragmentCallbacks owner) {
    this.owner = owner;
  }

  public static Action1 create(FragmentCallbacks owner) {
    return new BaseActivityBooleanAction(owner);
  }

  @Override
  public void call(Object value) {
    // A non-Boolean value fails with ClassCastException; a null value fails on unboxing.
    if ((Boolean) value) {
      owner.onGranted();
    } else {
      owner.onDenied();
    }
  }
}
