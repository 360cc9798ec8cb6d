/*
 * Maps country codes to a Region, ASIA or EU, through a static table filled at runtime. initMap
 * must run before fromCountry gives results, because fromCountry only looks in that table and
 * returns null until then. Country strings go through CountryCode.from, and region strings must
 * match asia or eur, ignoring case.
 */
package com.ef.newlead.data.model.databean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.common.base.Preconditions;

public enum Region {

    ASIA("asia"),
    EU("eur");

    /**
     * Static and concurrent, so initMap and fromCountry can run on different threads. initMap adds
     * or replaces entries and never removes earlier ones.
     */
    private static Map<CountryCode, Region> maps = new ConcurrentHashMap<>();
    private final String value;

    Region(String value) {
        this.value = value;
    }

    /**
     * Rejects a null or empty map. Each value must be asia or eur in any case. An unknown value
     * throws IllegalArgumentException partway through the loop, and entries stored before it stay
     * in the table.
     */
    public static void initMap(Map<String, String> responseMaps) {
        Preconditions.checkNotNull(responseMaps);
        Preconditions.checkArgument(responseMaps.size() > 0);
        for (String key : responseMaps.keySet()) {
            maps.put(CountryCode.from(key), Region.fromCode(responseMaps.get(key)));
        }
    }

    private static Region fromCode(String code) {
        Preconditions.checkNotNull(code);
        if (code.equalsIgnoreCase(ASIA.getValue())) {
            return ASIA;
        } else if (code.equalsIgnoreCase(EU.getValue())) {
            return EU;
        } else {
            throw new IllegalArgumentException("Unknown region code : " + code);
        }
    }

    /**
     * Returns null when CountryCode.from rejects the string with IllegalArgumentException, or when
     * the table has no entry for that country.
     */
    public static Region fromCountry(String country) {
        Preconditions.checkNotNull(country);
        try {
            CountryCode countryCode = CountryCode.from(country);
            return maps.get(countryCode);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

    }

    public String getValue() {
        return value;
    }


    @Override
    public String toString() {
        return "Region{" +
                "value='" + value + '\'' +
                '}';
    }
}
