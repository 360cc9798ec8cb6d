/*
 * Wraps a reverse-geocode JSON reply and exposes city and district names only when the reply
 * reports success, handing extraction to the single result object.
 */
package com.ef.newlead.data.model.location;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AGeoLocationResponse {

    private String status;
    @SerializedName(value = "regeocode")
    private AMapGeoLocationResult result;
    @SerializedName(value = "regeocodes")
    private List<AMapGeoLocationResult> results;
    @SerializedName(value = "info")
    private String error;
    @SerializedName(value = "infocode")
    private String errocode;

    public boolean hasError() {
        // Success needs status exactly "1" and infocode exactly "10000"; a missing key leaves the
        // field null, and that counts as an error.
        return !"1".equals(status) || !"10000".equals(errocode);
    }

    public List<String> getCityName() {
        if (hasError() || result == null) return null;
        return result.findCity();
    }

    public List<String> getDistrictName(){
        if (hasError() || result == null) return null;
        return result.findDistricts();
    }

}
