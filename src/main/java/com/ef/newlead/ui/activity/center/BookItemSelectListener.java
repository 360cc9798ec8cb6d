package com.ef.newlead.ui.activity.center;

import android.view.View;

import unnamed.ItemClickListener2;

final class BookItemSelectListener implements ItemClickListener2 {
    private final BookActivity activity;

    private BookItemSelectListener(BookActivity activity) {
        this.activity = activity;
    }

    public static ItemClickListener2 create(BookActivity activity) {
        return new BookItemSelectListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Casts the item to String, so a non-String item throws ClassCastException; null passes
        // through.
        activity.onItemSelected(view, position, (String) item);
    }
}
