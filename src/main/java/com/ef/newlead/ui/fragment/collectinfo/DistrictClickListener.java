/*
 * Click listener that keeps one DistrictFragment and, on every click, passes it and the clicked
 * view to DistrictFragment.lambda$onCreateView$4.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

final class DistrictClickListener implements View.OnClickListener {
  private final DistrictFragment fragment;

  private DistrictClickListener(DistrictFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DistrictFragment fragment) {
    return new DistrictClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    DistrictFragment.lambda$onCreateView$4(this.fragment, v);
  }
}
