/*
 * Click listener built by create that holds a DistrictFragment and an Animation, and on every
 * click forwards both, plus the clicked view, to DistrictFragment.lambda$onCreateView$6, which
 * handles the click.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.view.animation.Animation;

final class DistrictAnimationClickListener implements View.OnClickListener {
  private final DistrictFragment fragment;

  private final Animation animation;

  private DistrictAnimationClickListener(DistrictFragment fragment, Animation animation) {
    this.fragment = fragment;
    this.animation = animation;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(DistrictFragment fragment, Animation animation) {
    return new DistrictAnimationClickListener(fragment, animation);
  }

  @Override
  public void onClick(View v) {
    DistrictFragment.lambda$onCreateView$6(this.fragment, this.animation, v);
  }
}
