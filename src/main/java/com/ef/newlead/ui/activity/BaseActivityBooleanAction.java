package com.ef.newlead.ui.activity;

import unnamed.Action1;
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
    // A non-Boolean value fails with ClassCastException; a null value is passed on as null.
    BaseActivity.access$2700(owner, (Boolean) value);
  }
}
