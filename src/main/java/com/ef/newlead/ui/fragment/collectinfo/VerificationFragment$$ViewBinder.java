/*
 * Binds a VerificationFragment's views through Butter Knife after the base collect-info binding.
 * It fills the number, input, hint, submit, both progress views, countdown text, button wrapper
 * and retry layout fields. Debounced clicks on both the submit button and the retry layout go to
 * the same target.onClick, which tells them apart by view id. unbind nulls every field and
 * detaches both listeners.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.VerificationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class VerificationFragment$$ViewBinder<T extends VerificationFragment> extends BaseCollectInfoFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VerificationViewBinding<>(target, finder, source);
  }

  protected static class VerificationViewBinding<T extends VerificationFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
    private View submitView;

    private View retryView;

    protected VerificationViewBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.number = finder.findRequiredViewAsType(source, R.id.verification_number, "field 'number'", TextView.class);
      target.input = finder.findRequiredViewAsType(source, R.id.verification_input, "field 'input'", VerificationView.class);
      target.hint = finder.findRequiredViewAsType(source, R.id.verification_hint, "field 'hint'", TextView.class);
      View view;
      // Submit is found as a plain view first, so one reference can be cast into the field and
      // also kept for unbind to detach its listener.
      view = finder.findRequiredView(source, R.id.verification_submit, "field 'submit' and method 'onClick'");
      target.submit = (Button) finder.castView(view, R.id.verification_submit, "field 'submit'");
      submitView = view;
      submitView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
      target.submissionProgressBar = finder.findRequiredViewAsType(source, R.id.submission_progress_view, "field 'submissionProgressBar'", CheckProgressView.class);
      target.countDownText = finder.findRequiredViewAsType(source, R.id.verification_timer, "field 'countDownText'", TextView.class);
      target.progressView = finder.findRequiredViewAsType(source, R.id.verification_progress_view, "field 'progressView'", CheckProgressView.class);
      target.buttonWrapper = finder.findRequiredViewAsType(source, R.id.verification_button_wrapper, "field 'buttonWrapper'", LinearLayout.class);
      View view1;
      // The retry target is a ViewGroup rather than a button, yet it gets the same debounced click
      // routing as submit.
      view1 = finder.findRequiredView(source, R.id.verification_retry, "field 'retryLayout' and method 'onClick'");
      target.retryLayout = (ViewGroup) finder.castView(view1, R.id.verification_retry, "field 'retryLayout'");
      retryView = view1;
      retryView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind, so the nulling below still has a reference
      // regardless of what the base does with this.target.
      T target = this.target;
      super.unbind();

      target.number = null;
      target.input = null;
      target.hint = null;
      target.submit = null;
      target.submissionProgressBar = null;
      target.countDownText = null;
      target.progressView = null;
      target.buttonWrapper = null;
      target.retryLayout = null;

      // Clearing the listeners drops the anonymous DebouncingOnClickListener instances, each of
      // which captures the target fragment.
      submitView.setOnClickListener(null);
      submitView = null;
      retryView.setOnClickListener(null);
      retryView = null;
    }
  }
}
