/*
 * Orders City objects by name using String.compareTo, which is case-sensitive, through one shared
 * instance. Both arguments must be City objects whose names are not null.
 */
package com.ef.newlead.ui.adapter;

import com.ef.newlead.data.model.databean.City;

import java.util.Comparator;

final class CityNameComparator implements Comparator {

    private static final CityNameComparator instance = new CityNameComparator();

    private CityNameComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        String name0 = ((City) arg0).getName();
        String name1 = ((City) arg1).getName();
        return name0.compareTo(name1);
    }

}
