/*
 * Click listener that passes each clicked view to
 * lambda$setOnItemClickListener$17$RolePlayActivity on the captured RolePlayActivity. It adds no
 * checks of its own.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;

final class RolePlayItemClickHandler implements View.OnClickListener {
    private final RolePlayActivity activity;

    private RolePlayItemClickHandler(RolePlayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RolePlayActivity activity) {
        return new RolePlayItemClickHandler(activity);
    }

    @Override
    public void onClick(View view) {
        activity.lambda$setOnItemClickListener$17$RolePlayActivity(view);
    }
}
