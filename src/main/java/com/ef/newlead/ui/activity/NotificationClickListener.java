/*
 * OnClickListener factory for NotificationTransparentActivity; each create returns a new instance
 * holding the activity.
 */
package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Sends every click to NotificationTransparentActivity.onBackPressed, like the banner's close
 * button.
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
        // The clicked view is ignored.
        activity.onBackPressed();
    }
}
