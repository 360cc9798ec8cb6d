/*
 * Binds the lesson RecyclerView by id into the home lesson fragment's list field, through a
 * Binding that remembers the fragment. Its unbind clears that field and the fragment reference, so
 * a second unbind throws IllegalStateException.
 */
package com.ef.newlead.ui.fragment.home;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HomeLessonFragment$$ViewBinder<T extends HomeLessonFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends HomeLessonFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Fails with a message naming field 'list' if the layout lacks this id.
      target.list = finder.findRequiredViewAsType(source, R.id.lesson_preview_rc, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.list = null;

      this.target = null;
    }
  }
}
