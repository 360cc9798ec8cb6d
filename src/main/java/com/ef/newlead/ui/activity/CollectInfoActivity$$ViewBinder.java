package com.ef.newlead.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import unnamed.DebouncedClickListener;
import unnamed.ViewFinder;

public class CollectInfoActivity$$ViewBinder<T extends CollectInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new CollectInfoBinding<>(target, finder, source);
  }

  /**
   * Binds the views and click handlers of CollectInfoActivity, keeping the clickable views in
   * fields.
   */
  protected static class CollectInfoBinding<T extends CollectInfoActivity> extends ToolbarUnbinder<T> {
    private View closeView;

    private View skipView;

    protected CollectInfoBinding(final T target, ViewFinder finder, Object source) {
      super(target, finder, source);
      View view;
      // The view is looked up once, with a description naming both the field and the handler. It
      // is then cast into the field and given the click listener.
      view = finder.findView(source, R.id.collect_info_close, "field 'close' and method 'onClick'");
      target.close = (ImageView) finder.findView(view, R.id.collect_info_close, "field 'close'");
      closeView = view;
      // Taps go through DebouncedClickListener before onClick() runs.
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.onClick();
        }
      });
      target.topView = finder.findViewAsType(source, R.id.top_view, "field 'topView'", FrameLayout.class);
      target.loginTips = finder.findViewAsType(source, R.id.login_tips, "field 'loginTips'", TextView.class);
      target.contentHost = finder.findViewAsType(source, R.id.collect_info_fragment, "field 'contentHost'", FrameLayout.class);
      view = finder.findView(source, R.id.skip_view, "field 'skipOption' and method 'onViewClicked'");
      target.skipOption = (TextView) finder.findView(view, R.id.skip_view, "field 'skipOption'");
      skipView = view;
      // The skip handler always reaches onViewClicked(), which advances the flow even when nothing
      // is recorded.
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.onViewClicked();
        }
      });
    }
  }
}
