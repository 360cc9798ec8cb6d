package com.ef.newlead.ui.fragment.home;

import com.ef.newlead.ui.widget.DeletableEditText;

/**
 * Forwards the edit text's clear event to CenterFragment.showOnly(start). No text is passed along.
 */
final class CenterDeleteListener implements DeletableEditText.OnClearListener {
  private final CenterFragment fragment;

  private CenterDeleteListener(final CenterFragment fragment) {
    this.fragment = fragment;
  }

  public static DeletableEditText.OnClearListener create(final CenterFragment fragment) {
    return new CenterDeleteListener(fragment);
  }

  @Override
  public void onClear() {
    fragment.showOnly(fragment.start);
  }
}
