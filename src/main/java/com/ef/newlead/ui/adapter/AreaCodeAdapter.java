/*
 * Shows a list of AreaBean entries in a plain list widget, one text row each. The adapter keeps
 * the given list and reads it on every call, so the list's size and order at draw time decide what
 * appears.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.AreaBean;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter {
    Context context;
    private List<AreaBean> areas;
    private final LayoutInflater inflater;

    public AreaCodeAdapter(Context context, List<AreaBean> areas) {
        this.context = context;
        this.areas = areas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return getArea(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every call inflates a new row, and the layout's root view must be a TextView or the cast
        // throws.
        TextView item = (TextView) inflater.inflate(R.layout.item_city, null);
        // Zip code and country name are joined by one space; for example, zip code "86" and name
        // "China" show as "86 China".
        item.setText(getArea(i).getCountryZipCode()+" "+getArea(i).getCountryName());
        return item;
    }

    public AreaBean getArea(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return areas.get(position);
    }
}
