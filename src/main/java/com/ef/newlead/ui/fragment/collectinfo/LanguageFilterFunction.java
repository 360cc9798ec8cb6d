/*
 * Func1 predicate that returns a Boolean telling whether a LanguageItem's code is in the set given
 * to create. It holds the set by reference, so later changes to the set change the results.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.data.model.databean.LanguageItem;

import java.util.Set;

import rx.functions.Func1;

final class LanguageFilterFunction implements Func1 {
  private final Set languageSet;

  private LanguageFilterFunction(Set languageSet) {
    this.languageSet = languageSet;
  }

  public static Func1 create(Set languageSet) {
    return new LanguageFilterFunction(languageSet);
  }

  @Override
  public Object call(Object collection) {
    // The argument must be a LanguageItem; anything else fails with ClassCastException.
    return this.languageSet.contains(((LanguageItem) collection).getCode());
  }
}
