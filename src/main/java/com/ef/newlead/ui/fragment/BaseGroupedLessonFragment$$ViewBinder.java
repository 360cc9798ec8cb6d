/*
 * Binds six views of a BaseGroupedLessonFragment to its fields by resource id, and clears them
 * again. bind returns an unbinder whose constructor does every lookup at once and keeps the
 * target, so that unbind can later null the same six fields.
 */
package com.ef.newlead.ui.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseGroupedLessonFragment$$ViewBinder<T extends BaseGroupedLessonFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  @SuppressWarnings("unchecked")
  protected static class FragmentUnbinder<T extends BaseGroupedLessonFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed, so a missing id or a view of another class fails here
     * with the quoted field name, and no field is left null.
     */
    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.groupScrollView = finder.findRequiredViewAsType(source, R.id.group_scroll_view, "field 'groupScrollView'", ScrollView.class);
      target.lessonDescription = finder.findRequiredViewAsType(source, R.id.lesson_description, "field 'lessonDescription'", FontTextView.class);
      target.lessonItemParent = finder.findRequiredViewAsType(source, R.id.lesson_parent_layout, "field 'lessonItemParent'", LinearLayout.class);
      target.layoutPractiseArea = finder.findRequiredViewAsType(source, R.id.layout_practise_area, "field 'layoutPractiseArea'", LinearLayout.class);
      target.atEfParent = finder.findRequiredViewAsType(source, R.id.at_ef_parent, "field 'atEfParent'", RelativeLayout.class);
      target.frameLayout = finder.findRequiredViewAsType(source, R.id.lesson_group_content, "field 'frameLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local and cleared only at the end, so a second unbind finds null
      // and throws instead of silently doing nothing.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.groupScrollView = null;
      target.lessonDescription = null;
      target.lessonItemParent = null;
      target.layoutPractiseArea = null;
      target.atEfParent = null;
      target.frameLayout = null;

      this.target = null;
    }
  }
}
