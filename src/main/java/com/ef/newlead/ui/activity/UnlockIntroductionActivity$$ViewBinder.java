package com.ef.newlead.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import unnamed.ClickListener;
import unnamed.Finder;

/**
 * Binding for the intro screen. It fills the activity's view fields and sends clicks on both
 * buttons to onViewClicked, which tells them apart by view id.
 */
public class UnlockIntroductionActivity$$ViewBinder<T extends UnlockIntroductionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UnlockIntroductionActivity$$ViewBinder.UnlockBinding<>(target, finder, source);
  }

  protected static class UnlockBinding<T extends UnlockIntroductionActivity> extends BaseActivity$$ViewBinder.BaseBinding<T> {
    private View viewBtnCancel;

    private View viewBtnCreateAccount;

    protected UnlockBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.demoImage = finder.findRequiredViewAsType(source, R.id.demo_image, "field 'demoImage'", ImageView.class);
      View view;
      // The button is found in source, then searched again inside itself by the same id. The field
      // receives that second result.
      view = finder.findOptionalView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
      target.btnCancel = (Button) finder.findOptionalView(view, R.id.btn_cancel, "field 'btnCancel'");
      viewBtnCancel = view;
      // The listener is set on the looked-up view, so the cancel and create-account buttons share
      // one handler.
      view.setOnClickListener(new ClickListener() {
        @Override
        public void handleClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findOptionalView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'onViewClicked'");
      target.btnCreateAccount = (Button) finder.findOptionalView(view, R.id.btn_create_account, "field 'btnCreateAccount'");
      viewBtnCreateAccount = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void handleClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.unlockTitle = finder.findRequiredViewAsType(source, R.id.unlock_title, "field 'unlockTitle'", FontTextView.class);
      target.unlockDetail = finder.findRequiredViewAsType(source, R.id.unlock_detail, "field 'unlockDetail'", FontTextView.class);
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }
  }
}
