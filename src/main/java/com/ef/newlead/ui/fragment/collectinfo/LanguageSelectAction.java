package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.data.model.databean.LanguageItem;

import unnamed.bst;

final class LanguageSelectAction implements bst {
  private final LanguageFragment fragment;

  private LanguageSelectAction(LanguageFragment fragment) {
    this.fragment = fragment;
  }

  public static bst create(LanguageFragment fragment) {
    return new LanguageSelectAction(fragment);
  }

  @Override
  public void call(Object newValue) {
    // Each value must be a LanguageItem, or the cast throws ClassCastException before
    // lambda$onCreateView$8 runs.
    LanguageFragment.lambda$onCreateView$8(this.fragment, (LanguageItem) newValue);
  }
}
