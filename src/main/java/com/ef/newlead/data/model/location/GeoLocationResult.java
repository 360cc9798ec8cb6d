/*
 * One geocoding result with its address components. FindCity and findDistricts pick the components
 * whose types contain the given keys and return, for each match, its long name followed by its
 * short name.
 */
package com.ef.newlead.data.model.location;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class GeoLocationResult {

    private static final String CITY_KEY = "locality";
    private static final String ADMIN_KEY = "administrative_area_level_2";

    @SerializedName(value = "address_components")
    List<AddressComponent> addressComponents;
    @SerializedName(value = "formatted_address")
    String formattedAddress;
    @SerializedName(value = "place_id")
    String placeId;
    List<String> types;

    public List<String> findCity() {
        // Returns null, not an empty list, when there are no address components.
        if (addressComponents == null) return null;

        List<String> res = new LinkedList<>();
        Set<String> tmp = new HashSet<>();
        for (AddressComponent component : addressComponents) {
            // The set is reused for each component, so it is cleared first to drop the previous
            // component's types.
            tmp.clear();
            tmp.addAll(component.getTypes());
            // Either key counts as a match. For example, a locality component X followed by a
            // second-level admin component Y yields [X long, X short, Y long, Y short].
            if (tmp.contains(CITY_KEY) || tmp.contains(ADMIN_KEY)) {
                res.add(component.getLongName());
                res.add(component.getShortName());
            }
        }
        return res;
    }

    /**
     * Uses the same scan as findCity but matches only the second-level admin key.
     */
    public List<String> findDistricts() {
        if (addressComponents == null) return null;

        List<String> res = new LinkedList<>();
        Set<String> tmp = new HashSet<>();
        for (AddressComponent component : addressComponents) {
            tmp.clear();
            tmp.addAll(component.getTypes());
            // Because findCity also accepts this key, every name found here also appears in
            // findCity's output.
            if (tmp.contains(ADMIN_KEY)) {
                res.add(component.getLongName());
                res.add(component.getShortName());
            }
        }
        return res;
    }
}
