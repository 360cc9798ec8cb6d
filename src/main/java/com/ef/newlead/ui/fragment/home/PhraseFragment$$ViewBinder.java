/*
 * Butter Knife binder for PhraseFragment. bind creates an unbinder that looks up each annotated
 * view in the source by id, assigns it to the fragment's fields and wires the header close view to
 * the fragment's onClick. The unbinder keeps the target and the close view so that unbind can null
 * the fields and detach the listener. unbind may be called only once.
 */
package com.ef.newlead.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class PhraseFragment$$ViewBinder<T extends PhraseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PhraseFragmentUnbinder<T>(target, finder, source);
  }

  protected static class PhraseFragmentUnbinder<T extends PhraseFragment> implements Unbinder {
    protected T target;

    private View headerCloseView;

    protected PhraseFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted descriptions name the field or method in Butter Knife's error when a required
      // view is missing or has the wrong type.
      target.emptyText = finder.findRequiredViewAsType(source, R.id.phrase_book_empty_text, "field 'emptyText'", TextView.class);
      target.emptyWrapper = finder.findRequiredViewAsType(source, R.id.phrase_book_empty_wrapper, "field 'emptyWrapper'", LinearLayout.class);
      target.phraseList = finder.findRequiredViewAsType(source, R.id.phrase_book_phrase_list, "field 'phraseList'", RecyclerView.class);
      target.headerText = finder.findRequiredViewAsType(source, R.id.phrase_book_header_text, "field 'headerText'", TextView.class);
      target.headerSubText = finder.findRequiredViewAsType(source, R.id.phrase_book_header_sub_text, "field 'headerSubText'", TextView.class);
      target.phraseListWrapper = finder.findRequiredViewAsType(source, R.id.phrase_book_phrase_list_wrapper, "field 'phraseListWrapper'", LinearLayout.class);
      target.header = finder.findRequiredViewAsType(source, R.id.phrase_book_header, "field 'header'", LinearLayout.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);

      headerCloseView = finder.findRequiredView(source, R.id.phrase_book_header_close, "method 'onClick'");
      // DebouncingOnClickListener ignores quick repeat clicks, so a double tap on the close view
      // hides the header only once.
      headerCloseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.emptyText = null;
      target.emptyWrapper = null;
      target.phraseList = null;
      target.headerText = null;
      target.headerSubText = null;
      target.phraseListWrapper = null;
      target.header = null;
      target.progressBar = null;

      // The listener is removed so the close view no longer holds a reference that reaches the
      // fragment.
      headerCloseView.setOnClickListener(null);
      headerCloseView = null;

      this.target = null;
    }
  }
}
