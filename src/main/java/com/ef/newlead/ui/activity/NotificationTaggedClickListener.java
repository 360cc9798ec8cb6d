package com.ef.newlead.ui.activity;

import android.view.View;

/**
 * Banner click: passes the action tag fixed at creation to
 * NotificationTransparentActivity.onTaggedBannerClick, so each tag needs its own listener.
 */
final class NotificationTaggedClickListener implements View.OnClickListener {
    private final String tag;
    private final NotificationTransparentActivity activity;

    private NotificationTaggedClickListener(NotificationTransparentActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public static View.OnClickListener create(NotificationTransparentActivity activity, String tag) {
        return new NotificationTaggedClickListener(activity, tag);
    }

    @Override
    public void onClick(View v) {
        NotificationTransparentActivity.onTaggedBannerClick(activity, tag, v);
    }
}
