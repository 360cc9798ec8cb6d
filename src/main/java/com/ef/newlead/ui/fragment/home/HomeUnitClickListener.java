package com.ef.newlead.ui.fragment.home;

import android.view.View;

/**
 * Forwards every click to the fragment's onClick, keeping a reference to the fragment.
 */
final class HomeUnitClickListener implements View.OnClickListener {
  private final HomeUnitFragment fragment;

  private HomeUnitClickListener(HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeUnitFragment fragment) {
    return new HomeUnitClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onClick(view);
  }
}
