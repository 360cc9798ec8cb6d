package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.data.model.databean.LanguageItem;

import rx.functions.Action1;

final class LanguageSelectAction implements Action1 {
  private final LanguageFragment fragment;

  private LanguageSelectAction(LanguageFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(LanguageFragment fragment) {
    return new LanguageSelectAction(fragment);
  }

  @Override
  public void call(Object newValue) {
    // Each value must be a LanguageItem, or the cast throws ClassCastException before it is
    // stored.
    this.fragment.languagesByCode.put(((LanguageItem) newValue).getCode(), (LanguageItem) newValue);
  }
}
