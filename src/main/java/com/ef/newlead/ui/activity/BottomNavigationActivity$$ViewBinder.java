/*
 * Binds the bottom navigation activity for ButterKnife: after the parent ToolbarUnbinder binds its
 * views, the required BottomNavigationBar is looked up by id and stored in navigationBar, and
 * unbind() clears that field after the parent's unbind.
 */
package com.ef.newlead.ui.activity;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.bottomnavigationbar.BottomNavigationBar;

import butterknife.internal.Finder;

public class BottomNavigationActivity$$ViewBinder<T extends BottomNavigationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NavigationBinding<>(target, finder, source);
  }

  protected static class NavigationBinding<T extends BottomNavigationActivity> extends ToolbarUnbinder<T> {
    protected NavigationBinding(T target, Finder finder, Object source) {
      super(target, finder, source);
      target.navigationBar = finder.findRequiredViewAsType(source, R.id.home_bottom_navigation_bar, "field 'navigationBar'", BottomNavigationBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.navigationBar = null;
    }
  }
}
