package com.ef.newlead.data.model.databean;

import unnamed.JsonName;

public class CenterIdRequest {


    @JsonName(value = "center_id")
    private String centerId;

    @JsonName(value = "school_code")
    private String schoolCode;

    private String city;

    /**
     * Each argument is stored as given, with no checks.
     */
    public CenterIdRequest(String centerId, String schoolCode, String city) {
        this.centerId = centerId;
        this.schoolCode = schoolCode;
        this.city = city;
    }
}
