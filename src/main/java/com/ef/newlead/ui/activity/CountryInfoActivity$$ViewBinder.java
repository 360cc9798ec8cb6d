/*
 * Generated-style view binder that wires the country-selection screen's views and click handlers
 * onto a CountryInfoActivity. bind() creates one CountryInfoBinding, whose constructor looks up
 * every required view from the source and assigns it to the target's fields. It also attaches
 * listeners to the "other place" and confirm views. unbind() reverses all of this: it nulls each
 * field, detaches both listeners and drops the target, so a binding can be released only once.
 */
package com.ef.newlead.ui.activity;

import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.newlead.ui.widget.SafeButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CountryInfoActivity$$ViewBinder<T extends CountryInfoActivity> implements ViewBinder<T> {

    /**
     * Keeps the target plus the two views that carry click listeners, because unbind() must later
     * remove those listeners and cannot get the views back from the target's fields once they are
     * nulled.
     */
    protected static class CountryInfoBinding<T extends CountryInfoActivity> implements Unbinder {
        private View otherPlaceView;
        protected T target;
        private View confirmButtonView;

        /**
         * Every lookup here is "required", so the finder is expected to fail instead of returning
         * null when an id is missing from the layout. The description strings name the field or
         * method that needed the view.
         */
        protected CountryInfoBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            // One lookup serves both the typed field and the click listener, so the same View
            // instance is cast, stored and given the handler.
            View view = finder.findRequiredView(source, com.ef.english24_7.R.id.other_place, "field 'otherPlace' and method 'changeCountry'");
            target.otherPlace = (TextView) finder.castView(view, com.ef.english24_7.R.id.other_place, "field 'otherPlace'");
            this.otherPlaceView = view;
            // Clicks are forwarded to target.changeCountry(); the anonymous listener holds the
            // target until unbind() clears it.
            this.otherPlaceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.changeCountry();
                }
            });
            view = finder.findRequiredView(source, com.ef.english24_7.R.id.confirm_button, "field 'confirmButton' and method 'onConfirm'");
            target.confirmButton = (SafeButton) finder.castView(view, com.ef.english24_7.R.id.confirm_button, "field 'confirmButton'");
            this.confirmButtonView = view;
            // Same pattern as above: clicks on the confirm view call target.onConfirm().
            this.confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onConfirm();
                }
            });
            target.imageCountry = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.image_country, "field 'imageCountry'", ImageView.class);
            target.defaultCountryLayout = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.default_country_layout, "field 'defaultCountryLayout'", RelativeLayout.class);
            target.titleSelection = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.title_selection, "field 'titleSelection'", TextView.class);
            target.countryList = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.country_list, "field 'countryList'", RecyclerView.class);
            target.countrySelectionLayout = finder.findRequiredViewAsType(source, com.ef.english24_7.R.id.country_selection_layout, "field 'countrySelectionLayout'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() hits this check, because the last step below sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.title = null;
            target.otherPlace = null;
            target.confirmButton = null;
            target.imageCountry = null;
            target.defaultCountryLayout = null;
            target.titleSelection = null;
            target.countryList = null;
            target.countrySelectionLayout = null;

            // Listeners are removed before the view references are dropped, so the views no longer
            // call into an activity that has been unbound.
            otherPlaceView.setOnClickListener(null);
            otherPlaceView = null;
            confirmButtonView.setOnClickListener(null);
            confirmButtonView = null;

            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call builds a fresh binding; the caller must keep the returned Unbinder to release
        // it.
        return new CountryInfoBinding<>(target, finder, source);
    }
}
