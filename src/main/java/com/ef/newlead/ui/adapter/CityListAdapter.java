/*
 * Lists cities by display name and searches them by name. The constructor and setCities each keep
 * their own copy of the given list, and search filters that copy. Matches come back sorted by name
 * through CityNameComparator.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.City;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.RecyclerViewHolder;

public class CityListAdapter extends BaseRecyclerAdapter<City> {

    private List<City> cities;

    public CityListAdapter(Context context, List<City> cities) {
        super(context, cities);
        this.cities = new ArrayList<>(cities);
    }

    /**
     * Replaces only the list that search reads; nothing here touches the rows the base adapter
     * displays.
     */
    public void setCities(List<City> cities) {
        Preconditions.checkNotNull(cities);
        this.cities = new ArrayList<>(cities);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_new_city;
    }

    @Override
    protected void bindItem(RecyclerViewHolder viewHolder, int position, City item) {
        viewHolder.setText(R.id.city_name, item.getDisplayingName());
    }

    /**
     * Returns null when the trimmed term is empty, otherwise a list that may be empty; term must
     * not be null because it is trimmed first.
     */
    public List<City> search(String term) {
        term = term.trim();
        if (TextUtils.isEmpty(term) || term.length() < 1) {
            return null;
        }
        char first = term.charAt(0);
        List<City> result = new LinkedList<>();
        String lowerFirstTerm = null;
        String upperFirstTerm = null;
        // For a term starting with a Latin letter, builds an all-lower-case form and a capitalised
        // form: "bEI" gives "bei" and "Bei", and "BEI" also gives "Bei".
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            lowerFirstTerm = term.toLowerCase();
            if (Character.isLowerCase(first)) {
                upperFirstTerm = Character.toUpperCase(first) + term.substring(1).toLowerCase();
            } else {
                upperFirstTerm = first + term.substring(1).toLowerCase();
            }
        }
        for (City next : cities) {
            String startWithFirstName = next.getName();
            // A city matches if its name or local name contains the raw term, or its name starts
            // with either built form; the display name is searched only when the term does not
            // start with a Latin letter.
            if (next.getName().contains(term) || next.getLocalName().contains(term)
                    || (lowerFirstTerm == null && next.getDisplayingName().contains(term))
                    || (upperFirstTerm != null && startWithFirstName.startsWith(upperFirstTerm))
                    || (lowerFirstTerm != null && startWithFirstName.startsWith(lowerFirstTerm))) {
                result.add(next);
            }
        }
        if (result.size() > 0) {
            Collections.sort(result, CityNameComparator.getInstance());
        }
        return result;
    }
}
