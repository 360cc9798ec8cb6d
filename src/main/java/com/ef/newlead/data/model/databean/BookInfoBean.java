/*
 * Gson-bound read-only record of a booking, with every value held as a string: center id, school
 * code, the person's name, age, phone and city, and the booking date and time. The keys center_id,
 * school_code, booking_date and booking_time are mapped explicitly, and the rest use their field
 * names.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class BookInfoBean {

    @SerializedName(value = "center_id")
    private String centerId;

    @SerializedName(value = "school_code")
    private String schoolCode;

    private String name;
    private String age;
    private String phone;

    @SerializedName(value = "booking_date")
    private String bookingDate;

    @SerializedName(value = "booking_time")
    private String bookingTime;

    private String city;

    public String getCenterId() {
        return centerId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getCity() {
        return city;
    }
}
