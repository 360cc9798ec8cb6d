/*
 * Binds ActivityProgressBar's titleView and progressbar fields to the views with matching ids
 * under the source, and sets both to null on unbind; a second unbind throws because the stored
 * target is cleared.
 */
package com.ef.newlead.ui.widget;

import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ActivityProgressBar$$ViewBinder<T extends ActivityProgressBar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityProgressBarUnbinder<>(target, finder, source);
  }

  protected static class ActivityProgressBarUnbinder<T extends ActivityProgressBar> implements Unbinder {
    protected T target;

    protected ActivityProgressBarUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups: a missing id, or a view that is not a FontTextView or a ProgressBar,
      // fails at bind time.
      target.titleView = finder.findRequiredViewAsType(source, R.id.activity_progress_title, "field 'titleView'", FontTextView.class);
      target.progressbar = finder.findRequiredViewAsType(source, R.id.activity_progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleView = null;
      target.progressbar = null;

      this.target = null;
    }
  }
}
