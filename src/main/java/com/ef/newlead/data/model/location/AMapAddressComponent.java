// App class absent from the first commit: the address component of a reverse-geocoding (regeo) result.
package com.ef.newlead.data.model.location;

import java.util.List;

/**
 * Province, city and district of a reverse-geocoded point. The city comes as a list, which is
 * empty where the province itself is the city.
 */
public class AMapAddressComponent {

    private String province;
    private List<String> city;
    private String district;

    public String getProvince() {
        return province;
    }

    public List<String> getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
