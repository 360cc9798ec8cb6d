package com.ef.newlead.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the toolbar shared by every BaseActivity layout. ButterKnife falls back to this binder for
 * screens without one of their own; the screen binders extend it.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ToolbarUnbinder<>(target, finder, source);
  }

  /**
   * The toolbar is optional: layouts without R.id.toolbar leave the field null.
   */
  protected static class ToolbarUnbinder<T extends BaseActivity> implements Unbinder {
    protected T target;

    protected ToolbarUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;

      this.target = null;
    }
  }
}
