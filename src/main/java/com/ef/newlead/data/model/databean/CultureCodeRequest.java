/*
 * Request body sending one culture code under the JSON key culture_code.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class CultureCodeRequest {
    @SerializedName(value = "culture_code")
    private String cultureCode;

    public CultureCodeRequest(String cultureCode) {
        this.cultureCode = cultureCode;
    }
}
