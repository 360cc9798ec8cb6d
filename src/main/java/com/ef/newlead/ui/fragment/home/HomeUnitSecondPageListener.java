package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Forwards page changes to the banner indicator. It is kept separate from HomeUnitPageListener,
 * which moves the unit indicator.
 */
final class HomeUnitSecondPageListener implements RecyclerViewPager.OnPageChangedListener {
  private final HomeUnitFragment fragment;

  private HomeUnitSecondPageListener(final HomeUnitFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerViewPager.OnPageChangedListener create(final HomeUnitFragment fragment) {
    return new HomeUnitSecondPageListener(fragment);
  }

  @Override
  public void onPageChanged(final int from, final int to) {
    fragment.bannerIndicator.setCurrentPosition(to);
  }
}
