/*
 * Gson request body for a phone number and its country_prefix, with an optional code and an
 * app_context usage value. The two-argument constructor leaves code null. setUsage returns this,
 * so it chains after either constructor.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class PhoneRequest {

    private String code;
    private String phone;

    @SerializedName("country_prefix")
    private String countryCode;

    @SerializedName("app_context")
    private String usage;

    public PhoneRequest(String phone, String countryCode) {
        this.phone = phone;
        this.countryCode = countryCode;
    }

    public PhoneRequest(String code, String phone, String countryCode) {
        this.code = code;
        this.phone = phone;
        this.countryCode = countryCode;
    }

    public PhoneRequest setUsage(String usage) {
        this.usage = usage;
        return this;
    }
}
