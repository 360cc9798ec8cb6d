/*
 * Connects UnlockIntroductionActivity's annotated fields to views found in the bound source and
 * routes clicks on both buttons to the activity's onViewClicked. bind hands the work to
 * UnlockBinding, whose constructor runs the parent binding first, then looks up each view by id
 * and casts it. It keeps the two button views so that unbind can later detach their listeners.
 * unbind clears the activity's fields and these listeners and leaves the held views null, so it
 * runs once per binding.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class UnlockIntroductionActivity$$ViewBinder<T extends UnlockIntroductionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UnlockIntroductionActivity$$ViewBinder.UnlockBinding<>(target, finder, source);
  }

  protected static class UnlockBinding<T extends UnlockIntroductionActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    /**
     * Held only so unbind can remove this view's click listener; the target's own btnCancel field
     * is cleared separately.
     */
    private View viewBtnCancel;

    private View viewBtnCreateAccount;

    protected UnlockBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A view that is missing or of the wrong type makes this lookup throw at bind time instead
      // of leaving the field null.
      target.demoImage = finder.findRequiredViewAsType(source, R.id.demo_image, "field 'demoImage'", ImageView.class);
      View view;
      // The button is found in source and the field receives that view, cast to Button.
      view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
      viewBtnCancel = view;
      // The debouncing listener drops a second tap that arrives before the main thread runs its
      // posted re-enable, so a double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'onViewClicked'");
      target.btnCreateAccount = (Button) finder.castView(view, R.id.btn_create_account, "field 'btnCreateAccount'");
      viewBtnCreateAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.unlockTitle = finder.findRequiredViewAsType(source, R.id.unlock_title, "field 'unlockTitle'", FontTextView.class);
      target.unlockDetail = finder.findRequiredViewAsType(source, R.id.unlock_detail, "field 'unlockDetail'", FontTextView.class);
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Taken into a local before super.unbind runs, so the clearing below does not depend on
      // this.target afterwards.
      T target = this.target;
      super.unbind();

      target.demoImage = null;
      target.btnCancel = null;
      target.btnCreateAccount = null;
      target.unlockTitle = null;
      target.unlockDetail = null;
      target.rootLayout = null;

      // After these lines the held views are null, so a second call to unbind would hit a null
      // view here.
      viewBtnCancel.setOnClickListener(null);
      viewBtnCancel = null;
      viewBtnCreateAccount.setOnClickListener(null);
      viewBtnCreateAccount = null;
    }
  }
}
