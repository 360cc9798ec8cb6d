/*
 * Click listener that passes the clicked view to UserRecordActivity.onPlayClick. It holds only the
 * activity and adds no checks.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class UserRecordClickListener implements View.OnClickListener {
    private final UserRecordActivity activity;

    private UserRecordClickListener(UserRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(UserRecordActivity activity) {
        return new UserRecordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPlayClick(view);
    }
}
