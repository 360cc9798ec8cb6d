package com.ef.newlead.ui.activity.center;

import android.view.View;

/**
 * Forwards every click to the activity's onReissue, passing the clicked view unchanged.
 */
final class BookClickListener2 implements View.OnClickListener {
    private final BookActivity activity;

    private BookClickListener2(BookActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BookActivity activity) {
        return new BookClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onReissue(view);
    }
}
