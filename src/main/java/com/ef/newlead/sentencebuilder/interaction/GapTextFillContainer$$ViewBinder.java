/*
 * Binds GapTextFillContainer's three view fields by id through the Butter Knife Finder and clears
 * them again on unbind. bind wraps the work in a Binding, which is the Unbinder handed back. Its
 * target reference doubles as the bound state, so a second unbind finds it null and throws.
 * Subclass binders extend both classes and add their own fields.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.support.v4.R;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class GapTextFillContainer$$ViewBinder<T extends GapTextFillContainer> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new GapTextFillContainer$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends GapTextFillContainer> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
      target.textParent = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.gapfill_text_parent, "field 'textParent'", RelativeLayout.class);
      target.flexboxLayout = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
      // target is nulled only after the fields, so this check is what rejects a second unbind.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.text = null;
      target.textParent = null;
      target.flexboxLayout = null;

      this.target = null;
    }
  }
}
