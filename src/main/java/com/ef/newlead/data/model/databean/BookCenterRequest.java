/*
 * Booking request body that takes person details from PersonInfo and adds booking date, time,
 * center id, school code and app context, all written under snake_case keys.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class BookCenterRequest extends PersonInfo {

    @SerializedName(value = "booking_date")
    private String bookingDate;

    @SerializedName(value = "booking_time")
    private String bookingTime;

    @SerializedName(value = "center_id")
    private String centerId;

    @SerializedName(value = "school_code")
    private String schoolCode;

    @SerializedName(value = "app_context")
    private String appContext;

    /**
     * Passes the first five arguments to PersonInfo in order; booking_start_time is stored as
     * bookingTime and sent as booking_time.
     */
    public BookCenterRequest(String name, String age, String phone, String city, String schoolId, String bookingDate,
                             String booking_start_time, String centerId, String schoolCode, String appContext) {
        super(name, age, phone, city, schoolId);
        this.bookingDate = bookingDate;
        this.bookingTime = booking_start_time;
        this.centerId = centerId;
        this.schoolCode = schoolCode;
        this.appContext = appContext;

    }

}
