package com.ef.newlead.ui.fragment.home;

import android.view.View;

import unnamed.ItemClickListener2;
import unnamed.TypedItem;

/**
 * Forwards item clicks to onLessonItemClick. The item must be a TypedItem, or the cast throws
 * ClassCastException.
 */
final class HomeLessonItemClickListener implements ItemClickListener2 {
  private final HomeLessonFragment fragment;

  private HomeLessonItemClickListener(final HomeLessonFragment fragment) {
    this.fragment = fragment;
  }

  public static ItemClickListener2 create(final HomeLessonFragment fragment) {
    return new HomeLessonItemClickListener(fragment);
  }

  @Override
  public void onItemClick(final View view, final int position, final Object object) {
    HomeLessonFragment.onLessonItemClick(fragment, view, position, (TypedItem) object);
  }
}
