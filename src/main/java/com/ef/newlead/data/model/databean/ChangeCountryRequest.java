/*
 * Request body carrying a phone number, a code and a country prefix.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class ChangeCountryRequest {
    private String code;
    private String phone;
    @SerializedName(value = "country_prefix")
    private String countryCode;

    /**
     * The arguments come in the order phone, code, prefix; the prefix is sent under
     * country_prefix.
     */
    public ChangeCountryRequest(String phone, String code, String prefix) {
        this.code = code;
        this.phone = phone;
        this.countryCode = prefix;
    }
}
