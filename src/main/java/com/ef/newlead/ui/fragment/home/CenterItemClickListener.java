package com.ef.newlead.ui.fragment.home;

import android.view.View;

import com.ef.newlead.data.model.databean.Center;

import unnamed.ItemClickListener2;

/**
 * Forwards item clicks to onCenterItemClick. The item must be a Center, or the cast throws
 * ClassCastException.
 */
final class CenterItemClickListener implements ItemClickListener2 {
  private final CenterFragment fragment;

  private CenterItemClickListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static ItemClickListener2 create(final CenterFragment fragment) {
    return new CenterItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    CenterFragment.onCenterItemClick(fragment, view, position, (Center) object);
  }
}
