/*
 * List adapter that shows location display names, narrowed by a typed prefix. filter and
 * resetFilter rebuild displayNames and refresh. getCount, getItem and getView read only that list,
 * so no rows appear until one of those two methods has run. Each item is a display-name string,
 * not a location object.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.NamedLocation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LocationAdapter<T extends NamedLocation> extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<T> locations;
    private Context context;
    private List<String> displayNames = new LinkedList<>();
    private String filterText;

    public LocationAdapter(Context context, List<T> locations) {
        this.context = context;
        this.locations = locations;

        inflater = LayoutInflater.from(context);
    }

    /**
     * The input is trimmed first, so null throws here. A non-empty prefix keeps locations whose
     * name or local name starts with it, ignoring case, sorted by name; for example, "  ne" keeps
     * "New York" and "Newcastle". Input that is empty after trimming gives an empty list, not
     * every location.
     */
    public void filter(String filterText) {
        filterText = filterText.trim();

        this.filterText = filterText;

        if (!TextUtils.isEmpty(filterText) && filterText.length() > 0) {
            displayNames.clear();
            filterText = filterText.toLowerCase();
            List<T> filtered = new LinkedList<T>();
            for (T location : locations) {
                if (location.getName().toLowerCase().startsWith(filterText)
                        || location.getLocalName().toLowerCase().startsWith(filterText)) {
                    filtered.add(location);
                }
            }
            if (filtered.size() > 0) {
                Collections.sort(filtered, NameComparator.getInstance());
                for (NamedLocation location : filtered) {
                    displayNames.add(location.getDisplayingName());
                }
            }
            refresh();
        } else {
            displayNames.clear();
            refresh();
        }
    }

    /**
     * Lists every location's display name in source order, without sorting. A null or empty source
     * gives an empty list.
     */
    public void resetFilter() {
        displayNames.clear();
        if (locations != null && locations.size() > 0) {
            for (T location : locations) {
                displayNames.add(location.getDisplayingName());
            }
        }
        refresh();
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayNames.size();
    }

    @Override
    public Object getItem(int position) {
        return displayNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv;
        if (convertView == null) {
            tv = (TextView) inflater.inflate(R.layout.item_city, null);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(displayNames.get(position));

        return tv;
    }

}
