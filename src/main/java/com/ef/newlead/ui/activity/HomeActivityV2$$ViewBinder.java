/*
 * Binds the home screen's app bar, fragment container and bottom-navigation card onto a
 * HomeActivityV2, on top of the views bound by the navigation binder it extends. bind returns a
 * HomeBinding. Its constructor lets the parent binding run first and then looks up the three
 * views. Its unbind lets the parent release its views before setting these three fields to null.
 */
package com.ef.newlead.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class HomeActivityV2$$ViewBinder<T extends HomeActivityV2> extends BottomNavigationActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new HomeBinding<>(target, finder, source);
    }

    protected static class HomeBinding<T extends HomeActivityV2> extends BottomNavigationActivity$$ViewBinder.NavigationBinding<T> {

        protected HomeBinding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // findRequiredViewAsType throws if the id is missing from the layout or is not of the
            // given type. The message string names the field in that error.
            target.appBarLayout = finder.findRequiredViewAsType(source, R.id.story_navigation_bar, "field 'appBarLayout'", AppBarLayout.class);
            target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.home_fragment, "field 'fragmentContainer'", FrameLayout.class);
            target.navigationBarWrapper = finder.findRequiredViewAsType(source, R.id.home_bottom_navigation_bar_wrapper, "field 'navigationBarWrapper'", CardView.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind() so the three fields can still be cleared
            // after the parent binding has released its own views.
            T target = this.target;
            super.unbind();

            target.appBarLayout = null;
            target.fragmentContainer = null;
            target.navigationBarWrapper = null;
        }
    }
}
