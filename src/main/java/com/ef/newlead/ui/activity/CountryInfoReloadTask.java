package com.ef.newlead.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Turns the window background of the captured activity white. Each create returns a new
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
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
