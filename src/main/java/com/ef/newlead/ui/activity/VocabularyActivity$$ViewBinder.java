/*
 * ButterKnife binder for VocabularyActivity that extends the BaseActivity binder: its binding runs
 * the base toolbar binding first, then binds the content FrameLayout, and unbinds in that same
 * order.
 */
package com.ef.newlead.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class VocabularyActivity$$ViewBinder<T extends VocabularyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VocabularyBinding<>(target, finder, source);
  }

  protected static class VocabularyBinding<T extends VocabularyActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    protected VocabularyBinding(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.content = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      // target is kept in a local before super.unbind, so clearing content does not depend on what
      // the superclass leaves in this.target.
      T target = this.target;
      super.unbind();

      target.content = null;
    }
  }
}
