/*
 * Binds ExitConfirmFragment's text, four option and cancel views into its fields, and routes
 * clicks on them and on the top layout to onViewClicked. Each view is looked up as required, cast
 * to its field type, kept in a private field, and given a debouncing click listener. unbind nulls
 * the six target fields and detaches and drops every listener.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ExitConfirmFragment$$ViewBinder<T extends ExitConfirmFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExitConfirmUnbinder<>(target, finder, source);
  }

  @SuppressWarnings("unchecked")
  protected static class ExitConfirmUnbinder<T extends ExitConfirmFragment> implements Unbinder {
    protected T target;

    /**
     * Each view that gets a listener is held here, so unbind can detach it after the target's
     * fields are cleared. topLayoutView has no target field of its own.
     */
    private View textClickView;

    private View option1View;

    private View option2View;

    private View option3View;

    private View option4View;

    private View cancelView;

    private View topLayoutView;

    protected ExitConfirmUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each lookup. findRequiredView fails when the id is missing, and
      // castView fails when the view is not of the field's class; the quoted names appear in that
      // error.
      View view;
      // This id comes from the R class imported at the top, while the other ids use the
      // application's R class.
      view = finder.findRequiredView(source, R.id.text, "field 'textView' and method 'onViewClicked'");
      target.textView = (TextView) finder.castView(view, R.id.text, "field 'textView'");
      textClickView = view;
      // The debouncing listener ignores clicks that arrive right after one is handled, so a double
      // tap reaches onViewClicked once.
      textClickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.option1, "field 'option1' and method 'onViewClicked'");
      target.option1 = (FontTextView) finder.castView(view, com.ef.english24_7.R.id.option1, "field 'option1'");
      option1View = view;
      option1View.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.option2, "field 'option2' and method 'onViewClicked'");
      target.option2 = (FontTextView) finder.castView(view, com.ef.english24_7.R.id.option2, "field 'option2'");
      option2View = view;
      option2View.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.option3, "field 'option3' and method 'onViewClicked'");
      target.option3 = (FontTextView) finder.castView(view, com.ef.english24_7.R.id.option3, "field 'option3'");
      option3View = view;
      option3View.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.option4, "field 'option4' and method 'onViewClicked'");
      target.option4 = (FontTextView) finder.castView(view, com.ef.english24_7.R.id.option4, "field 'option4'");
      option4View = view;
      option4View.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
      target.cancel = (FontTextView) finder.castView(view, com.ef.english24_7.R.id.cancel, "field 'cancel'");
      cancelView = view;
      cancelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The top layout is bound only for clicks, so its error message names only the method.
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.top_layout, "method 'onViewClicked'");
      topLayoutView = view;
      topLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textView = null;
      target.option1 = null;
      target.option2 = null;
      target.option3 = null;
      target.option4 = null;
      target.cancel = null;

      // The anonymous listeners hold the target, so each is detached to stop the views from
      // keeping the fragment reachable.
      textClickView.setOnClickListener(null);
      textClickView = null;
      option1View.setOnClickListener(null);
      option1View = null;
      option2View.setOnClickListener(null);
      option2View = null;
      option3View.setOnClickListener(null);
      option3View = null;
      option4View.setOnClickListener(null);
      option4View = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      topLayoutView.setOnClickListener(null);
      topLayoutView = null;

      // Clearing target last makes a second unbind throw.
      this.target = null;
    }
  }
}
