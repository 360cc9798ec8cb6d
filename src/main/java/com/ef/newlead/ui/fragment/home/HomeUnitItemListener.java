package com.ef.newlead.ui.fragment.home;

import android.view.View;

import unnamed.UnitItemViewData;
import unnamed.ItemClickListener2;

final class HomeUnitItemListener implements ItemClickListener2 {
  private final HomeUnitFragment fragment;

  private HomeUnitItemListener(HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static ItemClickListener2 create(HomeUnitFragment fragment) {
    return new HomeUnitItemListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // A null item passes through the cast unchanged; any item that is not a UnitItemViewData
    // throws ClassCastException.
    fragment.onItemClick(view, position, (UnitItemViewData) item);
  }
}
