/*
 * Forwards a click on a book list row to the held BookActivity's onActionMode, with the view, the
 * position and the row item cast to String. Instances come only from create.
 */
package com.ef.newlead.ui.activity.center;

import android.view.View;

import unnamed.RecyclerItemClickListener;

final class BookItemActionListener implements RecyclerItemClickListener {
    private final BookActivity activity;

    private BookItemActionListener(BookActivity activity) {
        this.activity = activity;
    }

    public static RecyclerItemClickListener create(BookActivity activity) {
        return new BookItemActionListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        activity.onActionMode(view, position, (String) item);
    }
}
