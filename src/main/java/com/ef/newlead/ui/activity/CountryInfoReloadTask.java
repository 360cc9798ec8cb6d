package com.ef.newlead.ui.activity;

/**
 * Calls CountryInfoActivity.reloadCountry for the captured activity. Each create returns a new
 * instance.
 */
final class CountryInfoReloadTask implements Runnable {
    private final CountryInfoActivity activity;

    private CountryInfoReloadTask(CountryInfoActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CountryInfoActivity activity) {
        return new CountryInfoReloadTask(activity);
    }

    @Override
    public void run() {
        CountryInfoActivity.reloadCountry(activity);
    }
}
