/*
 * Extends the gap-fill binder for GapWordSpellingContainer. bind returns the subclass Binding,
 * whose constructor first binds the three inherited views through super and then the top layout,
 * the view the hint arrow points at, and the hint bubble.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.support.constraint.ConstraintLayout;

import butterknife.Unbinder;

import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class GapWordSpellingContainer$$ViewBinder<T extends GapWordSpellingContainer> extends GapTextFillContainer$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new GapWordSpellingContainer$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends GapWordSpellingContainer> extends GapTextFillContainer$$ViewBinder.Binding<T> {
    protected Binding(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.topLayout = finder.findRequiredViewAsType(source, R.id.gap_top_layout, "field 'topLayout'", ConstraintLayout.class);
      target.view = finder.findRequiredView(source, R.id.place_holder, "field 'view'");
      target.bubbleHint = finder.findRequiredViewAsType(source, R.id.hint_spelling, "field 'bubbleHint'", BubbleTextView.class);
    }

    @Override
    public void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.topLayout = null;
      target.view = null;
      target.bubbleHint = null;

      // Must run last: it sets target to null, after which the lines above would throw
      // NullPointerException.
      super.unbind();
    }
  }
}
