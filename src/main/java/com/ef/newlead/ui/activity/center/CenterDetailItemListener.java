/*
 * Forwards a row click in a recycler list to CenterDetailActivity.onItemSelected with the view,
 * the position and the item cast to String. A non-String item makes that cast throw
 * ClassCastException.
 */
package com.ef.newlead.ui.activity.center;

import android.view.View;

import unnamed.RecyclerItemClickListener;

final class CenterDetailItemListener implements RecyclerItemClickListener {
    private final CenterDetailActivity activity;

    private CenterDetailItemListener(CenterDetailActivity activity) {
        this.activity = activity;
    }

    public static RecyclerItemClickListener create(CenterDetailActivity activity) {
        return new CenterDetailItemListener(activity);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        activity.onItemSelected(view, position, (String) item);
    }
}
