/*
 * Shows a list of telephone number strings, one per row in the item_tel layout, with each string
 * placed unchanged in that row's tel_number text view.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;

import com.ef.english24_7.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

public class TelListAdapter extends BaseRecyclerAdapter<String> {

    public TelListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_tel;
    }

    @Override
    protected void bindItem(RecyclerViewHolder viewHolder, int position, String item) {
        viewHolder.setText(R.id.tel_number, item);
    }
}
