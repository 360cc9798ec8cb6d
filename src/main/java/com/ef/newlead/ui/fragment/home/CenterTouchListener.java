/*
 * Keyboard-hiding touch listener for CenterFragment. It holds only the fragment and reads the
 * fragment's activity afresh on each event.
 */
package com.ef.newlead.ui.fragment.home;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import unnamed.UiUtils;

/**
 * Hides the keyboard and returns false, so the touch is not consumed.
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
    // Runs for every event of a gesture, so the keyboard is asked to hide many times during one
    // swipe.
    UiUtils.hideKeyboard((Activity) fragment.getActivity());
    return false;
  }
}
