/*
 * Gson-bound appointment record pairing a code with booking details under booking_info and teacher
 * feedback under feedback; a key missing from the JSON leaves its getter returning null.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class ApptInfo {
    String code;
    @SerializedName(value = "booking_info")
    ApptInfoBookingInfo bookInfo;
    @SerializedName(value = "feedback")
    ApptInfoFeedBack feedBack;

    public String getCode() {
        return code;
    }

    public ApptInfoBookingInfo getBookInfo() {
        return bookInfo;
    }

    public ApptInfoFeedBack getFeedBack() {
        return feedBack;
    }
}
