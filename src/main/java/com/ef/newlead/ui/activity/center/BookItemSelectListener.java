/*
 * Forwards a click on a book list row to BookActivity.onItemSelected with the view, the position
 * and the row item cast to String. A non-String item makes that cast throw ClassCastException.
 */
package com.ef.newlead.ui.activity.center;

import android.view.View;

import unnamed.RecyclerItemClickListener;

final class BookItemSelectListener implements RecyclerItemClickListener {
    private final BookActivity activity;

    private BookItemSelectListener(BookActivity activity) {
        this.activity = activity;
    }

    public static RecyclerItemClickListener create(BookActivity activity) {
        return new BookItemSelectListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        activity.onItemSelected(view, position, (String) item);
    }
}
