package com.ef.newlead.ui.activity;

/**
 * Calls CountryInfoActivity.refreshCountry for the captured activity. Each create returns a new
 * instance.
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
        CountryInfoActivity.refreshCountry(activity);
    }
}
