/*
 * Wires TaskBuilderIntroActivity's view fields to the views in its layout and sends clicks on the
 * start and end-confirm buttons to the activity's onViewClicked, on top of the base activity's
 * toolbar binding. bind creates a Binding whose constructor looks up each required view, casts it
 * and assigns it to the target. unbind reverses this by nulling the fields and detaching both
 * click listeners. bind must run before the fields are used, and unbind after it.
 */
package com.ef.newlead.ui.activity.lesson;

import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.activity.BaseActivity$$ViewBinder;
import com.ef.newlead.ui.widget.FontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TaskBuilderIntroActivity$$ViewBinder<T extends TaskBuilderIntroActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TaskBuilderIntroActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Keeps the two button views apart from the target so that unbind can still remove their
   * listeners after the target's fields are cleared.
   */
  protected static class Binding<T extends TaskBuilderIntroActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    private View btnStartView;
    private View endBtnConfirmView;

    protected Binding(final T target, Finder finder, Object source) {
      // The parent binds the toolbar first. Every lookup below is required, so a missing view
      // fails the bind, and the quoted text names the field in the error.
      super(target, finder, source);

      View view;
      target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
      target.text = finder.findRequiredViewAsType(source, android.support.v4.R.id.text, "field 'text'", FontTextView.class);
      target.textTranslation = finder.findRequiredViewAsType(source, R.id.text_translation, "field 'textTranslation'", FontTextView.class);
      target.tipsName = finder.findRequiredViewAsType(source, R.id.tips_name, "field 'tipsName'", FontTextView.class);
      view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
      target.btnStart = (Button) finder.castView(view, R.id.btn_start, "field 'btnStart'");
      btnStartView = view;
      // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a
      // double tap does not run onViewClicked twice and start two activities.
      btnStartView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.endImage = finder.findRequiredViewAsType(source, R.id.end_image, "field 'endImage'", ImageView.class);
      target.introParent = finder.findRequiredViewAsType(source, R.id.intro_parent, "field 'introParent'", PercentFrameLayout.class);
      view = finder.findRequiredView(source, R.id.end_btn_confirm, "field 'endBtnConfirm' and method 'onViewClicked'");
      target.endBtnConfirm = (Button) finder.castView(view, R.id.end_btn_confirm, "field 'endBtnConfirm'");
      endBtnConfirmView = view;
      endBtnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind, which may clear the stored target, so
      // the fields below can still be nulled.
      T target = this.target;
      super.unbind();

      target.avatar = null;
      target.text = null;
      target.textTranslation = null;
      target.tipsName = null;
      target.btnStart = null;
      target.endImage = null;
      target.introParent = null;
      target.endBtnConfirm = null;

      // Detaching the listener drops the view's reference to the anonymous listener, which holds
      // the activity.
      btnStartView.setOnClickListener(null);
      btnStartView = null;
      endBtnConfirmView.setOnClickListener(null);
      endBtnConfirmView = null;
    }
  }
}
