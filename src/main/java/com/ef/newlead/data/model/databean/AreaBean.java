/*
 * Plain holder of a country code, country zip code and country name, set once in the constructor
 * and read through getters. It has no Gson annotations, so any JSON mapping uses the field names.
 */
package com.ef.newlead.data.model.databean;

public class AreaBean {
    String countryCode;
    String countryZipCode;
    String countryName;

    public AreaBean(String countryCode, String countryZipCode, String countryName) {
        this.countryCode = countryCode;
        this.countryZipCode = countryZipCode;
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryZipCode() {
        return countryZipCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
