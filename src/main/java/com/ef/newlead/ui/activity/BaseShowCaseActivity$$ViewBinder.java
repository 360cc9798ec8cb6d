/*
 * Binds the show-case activity's views for ButterKnife: bind() returns a ShowCaseBinding, whose
 * constructor first lets the parent ToolbarUnbinder bind its views. It then looks up six required
 * views in source by id and stores each one on the target, cast to its field type. unbind() runs
 * the parent's unbind and then nulls the same six fields, so the activity no longer holds them.
 */
package com.ef.newlead.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class BaseShowCaseActivity$$ViewBinder<T extends BaseShowCaseActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ShowCaseBinding<>(target, finder, source);
  }

  protected static class ShowCaseBinding<T extends BaseShowCaseActivity> extends ToolbarUnbinder<T> {
    protected ShowCaseBinding(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup is required: ButterKnife throws an exception naming the quoted field when the
      // id is absent from source or the view has another type.
      target.actionParentLayout = finder.findRequiredViewAsType(source, R.id.action_parent_layout, "field 'actionParentLayout'", LinearLayout.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title_custom, "field 'title'", TextView.class);
      target.list = finder.findRequiredViewAsType(source, R.id.dialogue_list, "field 'list'", RecyclerView.class);
      target.bottomBar = finder.findRequiredViewAsType(source, R.id.dialogue_bottom_bar, "field 'bottomBar'", ViewGroup.class);
      target.next = finder.findRequiredViewAsType(source, R.id.dialogue_continue_button, "field 'next'", TextView.class);
      target.arrowBack = finder.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.actionParentLayout = null;
      target.title = null;
      target.list = null;
      target.bottomBar = null;
      target.next = null;
      target.arrowBack = null;
    }
  }
}
