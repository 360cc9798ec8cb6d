/*
 * Forwards each click on a view to the owning BookActivity's next method, passing the clicked view
 * along; instances are built only through the static create factory.
 */
package com.ef.newlead.ui.activity.center;

import android.view.View;

final class BookClickListener implements View.OnClickListener {

    private final BookActivity activity;

    private BookClickListener(BookActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BookActivity activity) {
        return new BookClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.next(view);
    }
}
