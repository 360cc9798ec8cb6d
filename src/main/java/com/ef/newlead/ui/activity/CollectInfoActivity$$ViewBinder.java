/*
 * Binds the collect-info activity for ButterKnife. After the parent ToolbarUnbinder binds its
 * views, the constructor stores five required views on the target. It also attaches debounced
 * click listeners: the close icon calls target.onClick() and the skip label calls
 * target.onViewClicked(). unbind() nulls the fields and detaches both listeners.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class CollectInfoActivity$$ViewBinder<T extends CollectInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CollectInfoBinding<>(target, finder, source);
  }

  protected static class CollectInfoBinding<T extends CollectInfoActivity> extends ToolbarUnbinder<T> {
    /**
     * The two views that carry listeners are kept here, so unbind() can remove the listeners after
     * the target's fields have been cleared.
     */
    private View closeView;

    private View skipView;

    protected CollectInfoBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      View view;
      // One lookup serves both the field and the listener, so the view is found once and then
      // cast; the description names both users in any failure message.
      view = finder.findRequiredView(source, R.id.collect_info_close, "field 'close' and method 'onClick'");
      target.close = (ImageView) finder.castView(view, R.id.collect_info_close, "field 'close'");
      closeView = view;
      // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled
      // the first one, so a fast double tap runs onClick() only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.topView = finder.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", FrameLayout.class);
      target.loginTips = finder.findRequiredViewAsType(source, R.id.login_tips, "field 'loginTips'", TextView.class);
      target.contentHost = finder.findRequiredViewAsType(source, R.id.collect_info_fragment, "field 'contentHost'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.skip_view, "field 'skipOption' and method 'onViewClicked'");
      target.skipOption = (TextView) finder.castView(view, R.id.skip_view, "field 'skipOption'");
      skipView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.close = null;
      target.topView = null;
      target.loginTips = null;
      target.contentHost = null;
      target.skipOption = null;

      closeView.setOnClickListener(null);
      closeView = null;
      skipView.setOnClickListener(null);
      skipView = null;
    }
  }
}
