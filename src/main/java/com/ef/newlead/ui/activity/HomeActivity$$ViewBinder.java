/*
 * Extends the navigation binder so HomeActivity gets its parent's bindings plus the card that
 * wraps the bottom navigation bar. The constructor runs the parent binding first, then looks up
 * the wrapper. unbind() lets the parent clean up before nulling the wrapper field.
 */
package com.ef.newlead.ui.activity;

import android.support.v7.widget.CardView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class HomeActivity$$ViewBinder<T extends HomeActivity> extends BottomNavigationActivity$$ViewBinder<T> {

    protected static class HomeActivityBinding<T extends HomeActivity> extends BottomNavigationActivity$$ViewBinder.NavigationBinding<T> {
        protected HomeActivityBinding(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.navigationBarWrapper = finder.findRequiredViewAsType(source, R.id.home_bottom_navigation_bar_wrapper, "field 'navigationBarWrapper'", CardView.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind() runs, so the wrapper field can still be
            // nulled through this local afterwards.
            T target = this.target;
            super.unbind();

            target.navigationBarWrapper = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeActivityBinding<>(target, finder, source);
    }
}
