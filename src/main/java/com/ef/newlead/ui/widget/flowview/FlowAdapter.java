/*
 * Recycler adapter base that keeps a selected position, starting at 0, for subclasses to update
 * through selectItem and report via the optional OnSelectListener; setListener returns this so
 * calls can be chained.
 */
package com.ef.newlead.ui.widget.flowview;

import android.content.Context;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

public abstract class FlowAdapter<T> extends BaseRecyclerAdapter<T> {

    protected OnSelectListener listener;

    protected int selectedPosition;

    public FlowAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public abstract void selectItem(int pos);

    public FlowAdapter setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSelectListener {
        void onSelected();
    }
}
