package com.ef.newlead.ui.fragment.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns onListTouch's result unchanged, so that method decides whether the touch is consumed.
 */
final class CenterTouchListener implements View.OnTouchListener {
  private final CenterFragment fragment;

  private CenterTouchListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(final CenterFragment fragment) {
    return new CenterTouchListener(fragment);
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    return CenterFragment.onListTouch(fragment, view, motionEvent);
  }
}
