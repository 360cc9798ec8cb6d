package com.ef.newlead.ui.widget;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class KeywordsLayout$$ViewBinder<T extends KeywordsLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new KeywordsLayout$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends KeywordsLayout> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;
      target.image = finder.findRequiredViewAsType(source, R.id.kw_image_lesson_type, "field 'image'", ImageView.class);
      target.typeText = finder.findRequiredViewAsType(source, R.id.kw_type_text, "field 'typeText'", FontTextView.class);
      target.flexboxLayout = finder.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
      // mask has no type argument because its field is a plain View.
      target.mask = finder.findRequiredView(source, R.id.mask_view, "field 'mask'");
    }
  }
}
