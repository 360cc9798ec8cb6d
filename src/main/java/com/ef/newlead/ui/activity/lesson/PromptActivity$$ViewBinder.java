/*
 * Binds PromptActivity's title, text and two SafeButton fields to views found in the source and
 * sends clicks on both buttons to the activity's btnClick. PromptBinding's constructor runs the
 * parent binding first, then resolves each view by id. It keeps both button views so that unbind
 * can detach their listeners before dropping them. unbind nulls the activity's fields and these
 * held views, so it runs once per binding.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.SafeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PromptActivity$$ViewBinder<T extends PromptActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PromptActivity$$ViewBinder.PromptBinding<>(target, finder, source);
  }

  protected static class PromptBinding<T extends PromptActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View viewCompleteInfo;

    private View viewNotNow;

    protected PromptBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.promptTitle = finder.findRequiredViewAsType(source, R.id.prompt_title, "field 'promptTitle'", TextView.class);
      target.promptTxt = finder.findRequiredViewAsType(source, R.id.prompt_txt, "field 'promptTxt'", TextView.class);
      View view;
      // The button is found in source and the field gets that view, cast to SafeButton.
      view = finder.findRequiredView(source, R.id.complete_info_btn, "field 'completeInfo' and method 'btnClick'");
      // castView throws at bind time if the view under complete_info_btn is not a SafeButton.
      target.completeInfo = (SafeButton) finder.castView(view, R.id.complete_info_btn, "field 'completeInfo'");
      viewCompleteInfo = view;
      // Both buttons share btnClick, which tells them apart by view id; the debouncing listener
      // drops a tap arriving before the previous tap's re-enable has run.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.btnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.not_now_btn, "field 'notNow' and method 'btnClick'");
      target.notNow = (SafeButton) finder.castView(view, R.id.not_now_btn, "field 'notNow'");
      viewNotNow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.btnClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind, so the activity's fields can still be cleared once
      // the parent has finished.
      T target = this.target;
      super.unbind();

      target.promptTitle = null;
      target.promptTxt = null;
      target.completeInfo = null;
      target.notNow = null;

      viewCompleteInfo.setOnClickListener(null);
      viewCompleteInfo = null;
      viewNotNow.setOnClickListener(null);
      viewNotNow = null;
    }
  }
}
