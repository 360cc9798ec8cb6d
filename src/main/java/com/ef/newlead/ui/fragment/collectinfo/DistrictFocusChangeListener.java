/*
 * Focus listener that keeps one DistrictFragment and forwards every focus change to
 * DistrictFragment.lambda$new$8. It forwards both gaining focus (hasFocus true) and losing it
 * (false), so the handler must tell the two apart.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

final class DistrictFocusChangeListener implements View.OnFocusChangeListener {
  private final DistrictFragment fragment;

  private DistrictFocusChangeListener(DistrictFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnFocusChangeListener create(DistrictFragment fragment) {
    return new DistrictFocusChangeListener(fragment);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    DistrictFragment.lambda$new$8(this.fragment, v, hasFocus);
  }
}
