package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;

import com.ef.newlead.data.model.databean.Age;

import unnamed.ItemClickListener2;

/**
 * Forwards list item clicks to AgeFragment.onAgeItemClick. The item is cast to Age, so any other
 * type throws ClassCastException.
 */
final class AgeItemClickListener implements ItemClickListener2 {
    private final AgeFragment fragment;

    private AgeItemClickListener(AgeFragment fragment) {
        this.fragment = fragment;
    }

    public static ItemClickListener2 create(AgeFragment fragment) {
        return new AgeItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        AgeFragment.onAgeItemClick(fragment, view, position, (Age)item);
    }
}
