/*
 * Shows age entries in a flow list, where border placeholders keep their slot but are not drawn.
 * Selecting a position adds that many border entries to each end of the list, refreshes it and
 * then tells the listener.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.Age;
import com.ef.newlead.ui.widget.flowview.FlowAdapter;

import java.util.LinkedList;
import java.util.List;

import unnamed.Logger;
import unnamed.RecyclerViewHolder;

public class AgeAdapter extends FlowAdapter<Age> {
    public AgeAdapter(Context context, List<Age> ages) {
        super(context, ages);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_age;
    }

    @Override
    protected void bindItem(RecyclerViewHolder holder, int index, Age age) {
        if (age.isBorder()) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.age, age.getAge());
    }

    @Override
    public void selectItem(int position) {
        Logger.debug(">>> set Border Position : %d now", position);
        selectedPosition = position;
        Age border = new Age(true);
        // add borders
        for (int i = 0; i < selectedPosition; i++) {
            ((LinkedList) getItems()).addFirst(border);
            ((LinkedList) getItems()).addLast(border);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected();
        }
    }
}
