/*
 * Click listener that passes each clicked view to lambda$showIntroOldDialog$13$RolePlayActivity on
 * the captured RolePlayActivity. It adds no checks of its own.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class RolePlayViewClickHandler implements View.OnClickListener {
    private final RolePlayActivity activity;

    private RolePlayViewClickHandler(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RolePlayActivity activity) {
        return new RolePlayViewClickHandler(activity);
    }

    @Override
    public void onClick(View view) {
        activity.lambda$showIntroOldDialog$13$RolePlayActivity(view);
    }
}
