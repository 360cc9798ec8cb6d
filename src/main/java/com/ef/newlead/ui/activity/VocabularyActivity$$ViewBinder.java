package com.ef.newlead.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import unnamed.ViewFinder;

public class VocabularyActivity$$ViewBinder<T extends VocabularyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new VocabularyBinding<>(target, finder, source);
  }

  /**
   * super binds the base toolbar views before the content layout is bound here.
   */
  protected static class VocabularyBinding<T extends VocabularyActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    protected VocabularyBinding(T target, ViewFinder finder, Object source) {
      super(target, finder, source);

      target.content = finder.findRequiredView(source, R.id.content_layout, "field 'content'", FrameLayout.class);
    }
  }
}
