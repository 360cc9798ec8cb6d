/*
 * Connects LessonRateFragment to its inflated layout. The binding's constructor looks up each view
 * by id, stores it in the fragment's matching field and routes submit button clicks to
 * onViewClicked. unbind clears those fields and the click listener, and it can run only once per
 * binding. The imported R is the support library's, so the text view's id is resolved there, while
 * every other id is written with the app's full R class name.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.ratingbar.ScaleRatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class LessonRateFragment$$ViewBinder<T extends LessonRateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LessonRateBinding<>(target, finder, source);
  }

  protected static class LessonRateBinding<T extends LessonRateFragment> implements Unbinder {
    protected T target;

    private View buttonView;

    protected LessonRateBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Fails with an exception naming the field if the view is absent or is not a FontTextView.
      target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", FontTextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.ratingBar, "field 'ratingBar'", ScaleRatingBar.class);
      target.note = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.note, "field 'note'", FontTextView.class);
      target.commentEditor = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.comment_editor, "field 'commentEditor'", EditText.class);
      target.counter = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.counter, "field 'counter'", FontTextView.class);
      View view;

      // The same view serves as the btnSubmit field and as the click source; buttonView keeps it
      // so unbind can remove the listener after the field is nulled.
      view = finder.findRequiredView(source, com.ef.english24_7.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
      target.btnSubmit = (Button) finder.castView(view, com.ef.english24_7.R.id.btn_submit, "field 'btnSubmit'");
      buttonView = view;
      // Rapid repeat taps are debounced so one tap submits once; onViewClicked still checks
      // isSubmittable itself.
      buttonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.topLayout = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.top_layout, "field 'topLayout'", LinearLayout.class);
      target.editorParent = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.editor_parent, "field 'editorParent'", LinearLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.text = null;
      target.ratingBar = null;
      target.note = null;
      target.commentEditor = null;
      target.counter = null;
      target.btnSubmit = null;
      target.topLayout = null;
      target.editorParent = null;
      target.scrollView = null;

      // The anonymous listener holds target, so leaving it attached would keep the fragment
      // reachable from the view.
      buttonView.setOnClickListener(null);
      buttonView = null;

      this.target = null;
    }
  }
}
