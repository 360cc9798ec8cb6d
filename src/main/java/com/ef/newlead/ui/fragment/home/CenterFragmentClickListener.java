package com.ef.newlead.ui.fragment.home;

import android.view.View;

/**
 * Forwards every click to CenterFragment.requestLocationPermission. It holds no state of its
 * own.
 */
final class CenterFragmentClickListener implements View.OnClickListener {
  private final CenterFragment fragment;

  private CenterFragmentClickListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final CenterFragment fragment) {
    return new CenterFragmentClickListener(fragment);
  }

  @Override
  public void onClick(final View view) {
    fragment.requestLocationPermission();
  }
}
