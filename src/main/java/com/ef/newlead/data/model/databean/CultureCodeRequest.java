package com.ef.newlead.data.model.databean;

import unnamed.JsonName;

public class CultureCodeRequest {
    @JsonName(value = "culture_code")
    private String cultureCode;

    /**
     * The code goes out as "culture_code".
     */
    public CultureCodeRequest(String cultureCode) {
        this.cultureCode = cultureCode;
    }
}
