/*
 * Lists booking times, each given as a string and shown through LocaleDateFormatter in the
 * item_booking row's item_name view. Layout inflation and row binding are otherwise left to
 * BaseRecyclerAdapter.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;

import com.ef.english24_7.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.LocaleDateFormatter;
import unnamed.RecyclerViewHolder;

public class BookingTimeAdapter extends BaseRecyclerAdapter<String> {
    public BookingTimeAdapter(Context ctx, List<String> items) {
        super(ctx, items);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_booking;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, String item) {
        // The raw string is not shown as is; formatDate turns it into the text that appears in the
        // row.
        holder.setText(R.id.item_name, LocaleDateFormatter.formatDate(item));
    }
}
