package com.ef.newlead.ui.activity;

import android.support.v4.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.newlead.ui.widget.SafeButton;

import unnamed.av;
import unnamed.aw;
import unnamed.ax;

public class CountryInfoActivity$$ViewBinder<T extends CountryInfoActivity> implements ax<T> {

    protected static class CountryInfoBinding<T extends CountryInfoActivity> implements Unbinder {
        private View otherPlaceView;
        protected T target;
        private View confirmButtonView;

        protected CountryInfoBinding(T target, aw finder, Object source) {
            this.target = target;
            target.title = finder.b(source, R.id.title, "field 'title'", TextView.class);
            // Clickable views are first found as plain views so a listener can be attached, then
            // assigned to the typed field; the binding keeps both references.
            View view = finder.a(source, com.ef.english24_7.R.id.other_place, "field 'otherPlace' and method 'changeCountry'");
            target.otherPlace = (TextView) finder.a(view, com.ef.english24_7.R.id.other_place, "field 'otherPlace'");
            this.otherPlaceView = view;
            // Taps on other_place go to changeCountry and taps on confirm_button go to onConfirm,
            // as the annotations declare.
            this.otherPlaceView.setOnClickListener(new av() {
                @Override
                public void a(View v) {
                    target.changeCountry();
                }
            });
            view = finder.a(source, com.ef.english24_7.R.id.confirm_button, "field 'confirmButton' and method 'onConfirm'");
            target.confirmButton = (SafeButton) finder.a(view, com.ef.english24_7.R.id.confirm_button, "field 'confirmButton'");
            this.confirmButtonView = view;
            this.confirmButtonView.setOnClickListener(new av() {
                @Override
                public void a(View v) {
                    target.onConfirm();
                }
            });
            target.imageCountry = finder.b(source, com.ef.english24_7.R.id.image_country, "field 'imageCountry'", ImageView.class);
            target.defaultCountryLayout = finder.b(source, com.ef.english24_7.R.id.default_country_layout, "field 'defaultCountryLayout'", RelativeLayout.class);
            target.titleSelection = finder.b(source, com.ef.english24_7.R.id.title_selection, "field 'titleSelection'", TextView.class);
            target.countryList = finder.b(source, com.ef.english24_7.R.id.country_list, "field 'countryList'", RecyclerView.class);
            target.countrySelectionLayout = finder.b(source, com.ef.english24_7.R.id.country_selection_layout, "field 'countrySelectionLayout'", RelativeLayout.class);
        }
    }

    @Override
    public Unbinder a(aw finder, T target, Object source) {
        return new CountryInfoBinding<>(target, finder, source);
    }
}
