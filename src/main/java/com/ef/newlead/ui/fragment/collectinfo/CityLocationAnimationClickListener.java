/*
 * Click listener built by create that holds a CityLocationFragment and an Animation, and on every
 * click passes both, with the clicked view, to CityLocationFragment.lambda$onCreateView$5, which
 * does the actual work.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.view.animation.Animation;

final class CityLocationAnimationClickListener implements View.OnClickListener {
  private final CityLocationFragment fragment;

  private final Animation animation;

  private CityLocationAnimationClickListener(CityLocationFragment fragment, Animation animation) {
    this.fragment = fragment;
    this.animation = animation;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance; the fragment
   * and animation are fixed for the listener's life.
   */
  public static View.OnClickListener create(CityLocationFragment fragment, Animation animation) {
    return new CityLocationAnimationClickListener(fragment, animation);
  }

  @Override
  public void onClick(View v) {
    CityLocationFragment.lambda$onCreateView$5(this.fragment, this.animation, v);
  }
}
