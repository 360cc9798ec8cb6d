/*
 * Binds the lesson-end screen's views to the matching fields of a LessonEndActivity, wires its two
 * action buttons to the activity's click handlers, and undoes both on unbind. bind creates a
 * LessonEndViewUnbinder. Its constructor first lets the toolbar unbinder from the base binder do
 * its own lookups, then resolves each required view by resource id into the target's fields. The
 * try-again and continue views are kept in private fields so unbind can detach their debouncing
 * click listeners after clearing the target's references.
 */
package com.ef.newlead.ui.activity.lesson;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ext.LessonEndScoreHeader;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.CheckProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LessonEndActivity$$ViewBinder<T extends LessonEndActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle on these bindings, and the only holder of the two
    // button views whose listeners must later be detached.
    return new LessonEndViewUnbinder<>(target, finder, source);
  }

  protected static class LessonEndViewUnbinder<T extends LessonEndActivity> extends ToolbarUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener set on this view; the target's own field
     * is nulled separately.
     */
    private View tryAgainActionView;

    private View continueActionView;

    protected LessonEndViewUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.vocabularyParentLayout = finder.findRequiredViewAsType(source, R.id.lesson_end_type_layout, "field 'vocabularyParentLayout'", LinearLayout.class);
      target.lessonEndNextIcon = finder.findRequiredViewAsType(source, R.id.lesson_end_next_icon, "field 'lessonEndNextIcon'", ImageView.class);
      target.lessonEndNextTv = finder.findRequiredViewAsType(source, R.id.lesson_end_next_tv, "field 'lessonEndNextTv'", TextView.class);
      View view;
      // Uses findRequiredView and then castView rather than findRequiredViewAsType, so the plain
      // View is kept for the listener; the description string goes into the error raised when the
      // id is absent from the layout.
      view = finder.findRequiredView(source, R.id.try_again_action, "field 'tryAgainAction' and method 'tryAgainClick'");
      target.tryAgainAction = (TextView) finder.castView(view, R.id.try_again_action, "field 'tryAgainAction'");
      tryAgainActionView = view;
      // DebouncingOnClickListener drops rapid repeat taps and forwards the clicked view to
      // tryAgainClick through doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tryAgainClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.continue_action, "field 'continueAction' and method 'continueClick'");
      target.continueAction = (TextView) finder.castView(view, R.id.continue_action, "field 'continueAction'");
      continueActionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.continueClick(p0);
        }
      });
      target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CheckProgressView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.reviewLayout = finder.findRequiredViewAsType(source, R.id.review_layout, "field 'reviewLayout'", ConstraintLayout.class);
      target.typeInfoParent = finder.findRequiredViewAsType(source, R.id.lesson_type_info_parent, "field 'typeInfoParent'", ViewGroup.class);
      target.scoreHeader = finder.findRequiredViewAsType(source, R.id.lessonScoreHeader, "field 'scoreHeader'", LessonEndScoreHeader.class);
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind, which may clear this.target; the local copy keeps
      // the field clears below working.
      T target = this.target;
      super.unbind();

      target.vocabularyParentLayout = null;
      target.lessonEndNextIcon = null;
      target.lessonEndNextTv = null;
      target.tryAgainAction = null;
      target.continueAction = null;
      target.progressView = null;
      target.progressBar = null;
      target.scrollView = null;
      target.reviewLayout = null;
      target.typeInfoParent = null;
      target.scoreHeader = null;

      // Depends on the constructor having stored both views; after these lines the unbinder holds
      // no views at all, so it serves a single unbind call.
      tryAgainActionView.setOnClickListener(null);
      tryAgainActionView = null;
      continueActionView.setOnClickListener(null);
      continueActionView = null;
    }
  }
}
