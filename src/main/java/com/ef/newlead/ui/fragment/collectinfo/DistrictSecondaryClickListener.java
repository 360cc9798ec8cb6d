/*
 * Second click listener for DistrictFragment, separate from DistrictClickListener; every click
 * passes the fragment and clicked view to DistrictFragment.lambda$onCreateView$5 rather than $4.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

final class DistrictSecondaryClickListener implements View.OnClickListener {
  private final DistrictFragment fragment;

  private DistrictSecondaryClickListener(DistrictFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(DistrictFragment fragment) {
    return new DistrictSecondaryClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    DistrictFragment.lambda$onCreateView$5(this.fragment, v);
  }
}
