/*
 * Binds and clears the lesson-end layout view of BaseLessonEndFragment. bind wraps the target in a
 * Binding that looks up the view when it is built, and unbind sets the field back to null.
 */
package com.ef.newlead.ui.fragment.lessonend;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseLessonEndFragment$$ViewBinder<T extends BaseLessonEndFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseLessonEndFragment$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends BaseLessonEndFragment> implements Unbinder {
    protected T target;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // ButterKnife's required lookup throws if the layout has no view with this id, so the
      // binding fails at once.
      target.lessonEndTypeLayout = finder.findRequiredViewAsType(source, R.id.lesson_end_type_layout, "field 'lessonEndTypeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lessonEndTypeLayout = null;

      // Dropping the target reference means this Binding cannot be reused for the fragment.
      this.target = null;
    }
  }
}
