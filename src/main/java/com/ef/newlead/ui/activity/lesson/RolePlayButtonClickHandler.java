/*
 * Click listener that passes each clicked view to
 * lambda$setOnItemClickListener$15$RolePlayActivity on the captured RolePlayActivity. It adds no
 * checks of its own.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class RolePlayButtonClickHandler implements View.OnClickListener {
    private final RolePlayActivity activity;

    private RolePlayButtonClickHandler(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RolePlayActivity activity) {
        return new RolePlayButtonClickHandler(activity);
    }

    @Override
    public void onClick(View view) {
        activity.lambda$setOnItemClickListener$15$RolePlayActivity(view);
    }
}
