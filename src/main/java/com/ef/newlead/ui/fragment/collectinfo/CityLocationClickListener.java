/*
 * Click listener that keeps a reference to one CityLocationFragment and, on every click, hands
 * that fragment and the clicked view to CityLocationFragment.lambda$onCreateView$4.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

final class CityLocationClickListener implements View.OnClickListener {
  private final CityLocationFragment fragment;

  private CityLocationClickListener(CityLocationFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(CityLocationFragment fragment) {
    return new CityLocationClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    CityLocationFragment.lambda$onCreateView$4(this.fragment, v);
  }
}
