package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.ui.widget.VerificationView;

final class VerificationResultCallback implements VerificationView.ResultCallback {
  private final VerificationFragment fragment;

  private VerificationResultCallback(VerificationFragment fragment) {
    this.fragment = fragment;
  }

  public static VerificationView.ResultCallback create(VerificationFragment fragment) {
    return new VerificationResultCallback(fragment);
  }

  /**
   * Forwards the pass flag from VerificationView to onInputFull; both true and false
   * results reach the handler.
   */
  @Override
  public void onResult(boolean pass) {
    VerificationFragment.onInputFull(this.fragment, pass);
  }
}
