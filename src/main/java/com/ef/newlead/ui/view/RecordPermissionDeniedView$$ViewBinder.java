/*
 * Connects a RecordPermissionDeniedView to its inflated layout. The Binding constructor stores the
 * title, info and retry views in the target's fields and routes retry clicks through a debouncing
 * listener to target.onRetry; unbind clears both the fields and that click listener.
 */
package com.ef.newlead.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class RecordPermissionDeniedView$$ViewBinder<T extends RecordPermissionDeniedView> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends RecordPermissionDeniedView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener, which holds the target, from the retry view.
     */
    private View retryView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.denyTitle = finder.findRequiredViewAsType(source, R.id.video_role_deny_title, "field 'denyTitle'", TextView.class);
      target.denyInfo = finder.findRequiredViewAsType(source, R.id.video_role_deny_info, "field 'denyInfo'", TextView.class);
      View view;
      // One lookup serves both the retry field and its click handler; castView then checks that
      // the view is a Button.
      view = finder.findRequiredView(source, R.id.video_role_retry, "field 'retry' and method 'onRetry'");
      target.retry = (Button) finder.castView(view, R.id.video_role_retry, "field 'retry'");
      retryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRetry();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.denyTitle = null;
      target.denyInfo = null;
      target.retry = null;

      retryView.setOnClickListener(null);
      retryView = null;

      this.target = null;
    }
  }
}
