/*
 * Click listener that hands every click on its view, together with that view, to the held
 * BookActivity's onReissue. Instances come only from create.
 */
package com.ef.newlead.ui.activity.center;

import android.view.View;

final class BookReissueClickListener implements View.OnClickListener {
    private final BookActivity activity;

    private BookReissueClickListener(BookActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BookActivity activity) {
        return new BookReissueClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onReissue(view);
    }
}
