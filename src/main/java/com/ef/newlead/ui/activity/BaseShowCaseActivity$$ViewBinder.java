package com.ef.newlead.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import unnamed.ViewFinder;

public class BaseShowCaseActivity$$ViewBinder<T extends BaseShowCaseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new ShowCaseBinding<>(target, finder, source);
  }

  protected static class ShowCaseBinding<T extends BaseShowCaseActivity> extends ToolbarUnbinder<T> {
    protected ShowCaseBinding(T target, ViewFinder finder, Object source) {
      // super binds the BaseActivity views before this class's own fields are set.
      super(target, finder, source);
      // Each lookup uses the same id as the field's @BindView, and the quoted text names the field
      // being bound.
      target.actionParentLayout = finder.findViewAsType(source, R.id.action_parent_layout, "field 'actionParentLayout'", LinearLayout.class);
      target.title = finder.findViewAsType(source, R.id.title_custom, "field 'title'", TextView.class);
      target.list = finder.findViewAsType(source, R.id.dialogue_list, "field 'list'", RecyclerView.class);
      target.bottomBar = finder.findViewAsType(source, R.id.dialogue_bottom_bar, "field 'bottomBar'", ViewGroup.class);
      target.next = finder.findViewAsType(source, R.id.dialogue_continue_button, "field 'next'", TextView.class);
      target.arrowBack = finder.findViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    }
  }
}
