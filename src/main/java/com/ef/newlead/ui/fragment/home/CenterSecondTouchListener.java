package com.ef.newlead.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns onSecondTouch's result unchanged, so that method decides whether the touch is consumed.
 */
final class CenterSecondTouchListener implements View.OnTouchListener {
  private final CenterFragment fragment;

  private CenterSecondTouchListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(final CenterFragment fragment) {
    return new CenterSecondTouchListener(fragment);
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    return CenterFragment.onSecondTouch(fragment, view, motionEvent);
  }
}
