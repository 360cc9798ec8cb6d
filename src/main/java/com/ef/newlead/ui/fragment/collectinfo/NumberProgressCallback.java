/*
 * Holds one NumberFragment from create until the progress view signals, and calls showVerification
 * again on each onEnd that arrives, so repeated animations repeat the step.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.ui.widget.CheckProgressView;

/**
 * Runs NumberFragment.showVerification once the CheckProgressView reports the end of its
 * animation.
 */
final class NumberProgressCallback implements CheckProgressView.EndAnimationListener {
  private final NumberFragment fragment;

  private NumberProgressCallback(NumberFragment fragment) {
    this.fragment = fragment;
  }

  public static CheckProgressView.EndAnimationListener create(NumberFragment fragment) {
    return new NumberProgressCallback(fragment);
  }

  @Override
  public void onEnd() {
    this.fragment.showVerification();
  }
}
