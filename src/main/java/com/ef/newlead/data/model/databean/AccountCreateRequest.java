package com.ef.newlead.data.model.databean;

import unnamed.JsonName;

public class AccountCreateRequest {
    private String phone;
    private String passphrase;
    @JsonName(value = "country_code")
    private String countryCode;

    /**
     * The password argument is stored as passphrase, and code goes out as "country_code".
     */
    public AccountCreateRequest(String phone, String password, String code) {
        this.phone = phone;
        this.passphrase = password;
        this.countryCode = code;
    }
}
