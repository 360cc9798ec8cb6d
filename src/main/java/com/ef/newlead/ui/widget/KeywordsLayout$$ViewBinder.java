/*
 * ButterKnife binder for KeywordsLayout: bind creates an unbinder whose constructor looks up four
 * child views by id in the source and assigns them to the target's package-private fields, with
 * findRequired failing when a view is absent. unbind nulls those fields and the stored target, so
 * a second unbind throws IllegalStateException.
 */
package com.ef.newlead.ui.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.google.android.flexbox.FlexboxLayout;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class KeywordsLayout$$ViewBinder<T extends KeywordsLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new KeywordsLayout$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends KeywordsLayout> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Each description string names the field in the error raised when its view can't be found.
      target.image = finder.findRequiredViewAsType(source, R.id.kw_image_lesson_type, "field 'image'", ImageView.class);
      target.typeText = finder.findRequiredViewAsType(source, R.id.kw_type_text, "field 'typeText'", FontTextView.class);
      target.flexboxLayout = finder.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
      target.mask = finder.findRequiredView(source, R.id.mask_view, "field 'mask'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.image = null;
      target.typeText = null;
      target.flexboxLayout = null;
      target.mask = null;

      this.target = null;
    }
  }
}
