/*
 * Request body identifying a center by center id, school code and city; Gson writes the first two
 * as center_id and school_code.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class CenterIdRequest {


    @SerializedName(value = "center_id")
    private String centerId;

    @SerializedName(value = "school_code")
    private String schoolCode;

    private String city;

    public CenterIdRequest(String centerId, String schoolCode, String city) {
        this.centerId = centerId;
        this.schoolCode = schoolCode;
        this.city = city;
    }
}
