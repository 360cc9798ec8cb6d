package com.ef.newlead.ui.view;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class StarsView$$ViewBinder<T extends StarsView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final ViewFinder finder, final T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Keeps the target; the stars are looked up once here.
   */
  protected static class Binding<T extends StarsView> implements Unbinder {
    protected T target;

    protected Binding(T target, ViewFinder finder, Object source) {
      this.target = target;

      target.star1 = finder.findViewAsType(source, R.id.lesson_star1, "field 'star1'", ImageView.class);
      target.star2 = finder.findViewAsType(source, R.id.lesson_star2, "field 'star2'", ImageView.class);
      target.star3 = finder.findViewAsType(source, R.id.lesson_star3, "field 'star3'", ImageView.class);
    }
  }
}
