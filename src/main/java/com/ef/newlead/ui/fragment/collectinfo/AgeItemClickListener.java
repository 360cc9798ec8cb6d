/*
 * Routes a recycler item click to the static AgeFragment.onAgeItemClick along with the held
 * fragment, the clicked view and the position. The item is cast to Age, so an item of any other
 * type throws ClassCastException.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

import com.ef.newlead.data.model.databean.Age;

import unnamed.RecyclerItemClickListener;

final class AgeItemClickListener implements RecyclerItemClickListener {
    private final AgeFragment fragment;

    private AgeItemClickListener(AgeFragment fragment) {
        this.fragment = fragment;
    }

    public static RecyclerItemClickListener create(AgeFragment fragment) {
        return new AgeItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        AgeFragment.onAgeItemClick(fragment, view, position, (Age)item);
    }
}
