package com.ef.newlead.data.model.databean;

import unnamed.JsonName;

/**
 * The booking and feedback objects map from "booking_info" and "feedback".
 */
public class ApptInfo {
    String code;
    @JsonName(value = "booking_info")
    ApptInfoBookingInfo bookInfo;
    @JsonName(value = "feedback")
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
