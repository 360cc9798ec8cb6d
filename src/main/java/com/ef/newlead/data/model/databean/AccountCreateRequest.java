/*
 * Request body carrying phone, passphrase and country code; Gson writes the last under the key
 * country_code.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class AccountCreateRequest {
    private String phone;
    private String passphrase;
    @SerializedName(value = "country_code")
    private String countryCode;

    /**
     * The password argument is stored as passphrase, which is also its JSON key.
     */
    public AccountCreateRequest(String phone, String password, String code) {
        this.phone = phone;
        this.passphrase = password;
        this.countryCode = code;
    }
}
