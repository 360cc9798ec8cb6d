package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Swaps the default country view for the country list of the captured activity. Each create
 * returns a new instance.
 */
final class CountryInfoRefreshTask implements Runnable {
    private final CountryInfoActivity activity;

    private CountryInfoRefreshTask(CountryInfoActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CountryInfoActivity activity) {
        return new CountryInfoRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.defaultCountryLayout.setVisibility(View.GONE);
        activity.countrySelectionLayout.setVisibility(View.VISIBLE);
    }
}
