package com.ef.newlead.ui.fragment.home;

import android.view.View;

import com.ef.newlead.data.model.databean.City;

import unnamed.RecyclerItemClickListener;

/**
 * Forwards item clicks to selectCity. The item must be a City, or the cast throws
 * ClassCastException.
 */
final class CenterCityClickListener implements RecyclerItemClickListener {
  private final CenterFragment fragment;

  private CenterCityClickListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static RecyclerItemClickListener create(final CenterFragment fragment) {
    return new CenterCityClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    fragment.selectCity((City) object);
  }
}
