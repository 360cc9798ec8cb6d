/*
 * Click listener that passes each clicked view to lambda$passToRole$7$RolePlayActivity on the
 * captured RolePlayActivity. It adds no checks of its own.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class RolePlayClickListener implements View.OnClickListener {
    private final RolePlayActivity activity;

    private RolePlayClickListener(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RolePlayActivity activity) {
        return new RolePlayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.lambda$passToRole$7$RolePlayActivity(view);
    }
}
