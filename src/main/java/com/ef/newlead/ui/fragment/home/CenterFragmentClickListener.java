package com.ef.newlead.ui.fragment.home;

import android.view.View;

/**
 * Forwards every click, with its view, to CenterFragment.onActionClick. It holds no state of its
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
    CenterFragment.onActionClick(fragment, view);
  }
}
