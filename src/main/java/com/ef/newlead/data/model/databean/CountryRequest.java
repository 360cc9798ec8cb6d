/*
 * Request body sending a country prefix under the JSON key country.
 */
package com.ef.newlead.data.model.databean;

public class CountryRequest {
    private String country;

    public CountryRequest(String countryPrefix) {
        this.country = countryPrefix;
    }
}
