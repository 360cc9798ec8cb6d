/*
 * Row click handler installed by HomeContentAdapter: it forwards the click, the row's current
 * layout position and the bound item to the adapter's clickListener2.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import unnamed.RecyclerViewHolder;
import unnamed.TypedItem;

final class ItemClickListener implements View.OnClickListener {

    private final HomeContentAdapter adapter;
    private final RecyclerViewHolder holder;
    private final TypedItem item;

    private ItemClickListener(HomeContentAdapter adapter, RecyclerViewHolder holder, TypedItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public static View.OnClickListener create(HomeContentAdapter adapter, RecyclerViewHolder holder, TypedItem item) {
        return new ItemClickListener(adapter, holder, item);
    }

    @Override
    public void onClick(View v) {
        // clickListener2 is read when the click happens rather than at bind time, so replacing the
        // listener later takes effect for rows that are already bound.
        adapter.clickListener2.onItemClick(v, holder.getLayoutPosition(), item);
    }
}
