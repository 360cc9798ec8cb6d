package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Sends every click to NotificationTransparentActivity.onBannerClick with the captured activity
 * and the clicked view.
 */
final class NotificationClickListener implements View.OnClickListener {
    private final NotificationTransparentActivity activity;

    private NotificationClickListener(NotificationTransparentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NotificationTransparentActivity activity) {
        return new NotificationClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        NotificationTransparentActivity.onBannerClick(activity, v);
    }
}
