/*
 * Parsed geocoding response holding a result list, a status and an error_message. GetCityName and
 * getDistrictName both flatten the names that each result yields into one list, in result order.
 */
package com.ef.newlead.data.model.location;

import java.util.LinkedList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeoLocationResponse {

    private List<GeoLocationResult> results;
    private String status;
    @SerializedName(value = "error_message")
    private String error;

    /**
     * Returns true for null or zero-length text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public List<GeoLocationResult> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null when error_message is non-empty and an empty list when results is null.
     * Otherwise it returns the names from every result in order.
     */
    public List<String> getCityName() {
        List<String> res = new LinkedList<>();
        if (hasError()) {
            res = null;
        } else if (results != null) {
            List<String> tmp;
            for (GeoLocationResult result : results) {
                // Results whose findCity is null or empty add nothing. Names are not deduplicated,
                // so two results naming the same city add it twice.
                if ((tmp = result.findCity()) != null && tmp.size() > 0) {
                    res.addAll(tmp);
                }
            }
        }
        return res;
    }

    /**
     * Only error_message is checked here, and status is not consulted.
     */
    private boolean hasError() {
        return !isEmpty(error);
    }

    /**
     * Follows the same rules as getCityName but collects names through findDistricts.
     */
    public List<String> getDistrictName() {
        List<String> res = new LinkedList<>();
        if (hasError()) {
            res = null;
        } else if (results != null) {
            List<String> tmp;
            for (GeoLocationResult result : results) {
                if ((tmp = result.findDistricts()) != null && tmp.size() > 0) {
                    res.addAll(tmp);
                }
            }
        }
        return res;
    }
}
