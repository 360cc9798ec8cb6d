package com.ef.newlead.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns onOtherTouch's result unchanged, so that method decides whether the touch is consumed.
 */
final class CenterOtherTouchListener implements View.OnTouchListener {
  private final CenterFragment fragment;

  private CenterOtherTouchListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(final CenterFragment fragment) {
    return new CenterOtherTouchListener(fragment);
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    return CenterFragment.onOtherTouch(fragment, view, motionEvent);
  }
}
