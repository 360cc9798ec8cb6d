/*
 * Turns a view click into a call to the static CityLocationFragment.onCityClick, passing the held
 * fragment and the clicked view. Instances come only from create.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

final class CityClickListener implements View.OnClickListener {
    private final CityLocationFragment fragment;

    private CityClickListener(CityLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CityLocationFragment fragment) {
        return new CityClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        CityLocationFragment.onCityClick(fragment, view);
    }
}
