/*
 * Pulls place names out of the single address component of a geocode result; both lookups return
 * null when that component is absent.
 */
package com.ef.newlead.data.model.location;

import java.util.ArrayList;
import java.util.List;

public class AMapGeoLocationResult {

    private List<AMapAddressComponent> addressComponents;
    private AMapAddressComponent addressComponent;

    public AMapGeoLocationResult() {
    }

    public List<String> findCity() {
        if (addressComponent == null) return null;

        List<String> result = addressComponent.getCity();
        // When the city list is null or empty, a one-element list holding the province is returned
        // instead, so a present component always yields a list.
        if (result == null || result.isEmpty()) {
            result = new ArrayList<>();
            result.add(addressComponent.getProvince());
        }

        return result;
    }

    public List<String> findDistricts() {

        if (addressComponent == null) return null;

        List<String> result = new ArrayList<>();
        result.add(addressComponent.getDistrict());

        return result;
    }
}
