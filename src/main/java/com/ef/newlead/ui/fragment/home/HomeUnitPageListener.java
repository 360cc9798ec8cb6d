package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Forwards every page change, with its from and to indices, to the unit indicator.
 */
final class HomeUnitPageListener implements RecyclerViewPager.OnPageChangedListener {
  private final HomeUnitFragment fragment;

  private HomeUnitPageListener(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerViewPager.OnPageChangedListener create(final HomeUnitFragment fragment) {
    return new HomeUnitPageListener(fragment);
  }

  @Override
  public void onPageChanged(final int from, final int to) {
    fragment.unitIndicator.setCurrentPosition(to);
  }
}
