/*
 * Singleton comparator that orders NamedLocation objects by name using String.compareTo, which is
 * case-sensitive, so "Zurich" sorts before "amsterdam". Other argument types throw
 * ClassCastException.
 */
package com.ef.newlead.ui.adapter;

import com.ef.newlead.data.model.databean.NamedLocation;

import java.util.Comparator;

final class NameComparator implements Comparator {

    private static final NameComparator INSTANCE = new NameComparator();

    private NameComparator() {}

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object location1, Object location2) {
        return ((NamedLocation) location1).getName().compareTo(((NamedLocation) location2).getName());
    }
}
