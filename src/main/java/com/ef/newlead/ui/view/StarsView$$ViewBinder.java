/*
 * Connects a StarsView to its three star ImageViews. The Binding constructor looks each one up by
 * id and stores it in star1 to star3, failing if one is missing or is not an ImageView; unbind
 * nulls the three fields and throws if it is called a second time.
 */
package com.ef.newlead.ui.view;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class StarsView$$ViewBinder<T extends StarsView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends StarsView> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.star1 = finder.findRequiredViewAsType(source, R.id.lesson_star1, "field 'star1'", ImageView.class);
      target.star2 = finder.findRequiredViewAsType(source, R.id.lesson_star2, "field 'star2'", ImageView.class);
      target.star3 = finder.findRequiredViewAsType(source, R.id.lesson_star3, "field 'star3'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.star1 = null;
      target.star2 = null;
      target.star3 = null;

      this.target = null;
    }
  }
}
