/*
 * Booking date, time and school code for an appointment, mapped to snake_case JSON keys. Equality
 * and hashing cover all three fields, so two instances with the same values compare equal and can
 * serve as the same hash key.
 */
package com.ef.newlead.data.model.databean;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ApptInfoBookingInfo {
    @SerializedName(value = "booking_date")
    String bookingDate;
    @SerializedName(value = "booking_time")
    String bookingTime;
    @SerializedName(value = "school_code")
    String schoolCode;

    public ApptInfoBookingInfo(String bookingDate, String bookingTime, String schoolCode) {
        this.bookingDate = bookingDate;
        this.bookingTime = bookingTime;
        this.schoolCode = schoolCode;
    }

    /**
     * Fills the school code with an empty string, so the result is not equal to an instance whose
     * school code is null.
     */
    public ApptInfoBookingInfo(String bookingDate, String bookingTime) {
        this(bookingDate, bookingTime, "");
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also lets a subclass instance compare equal; Objects.equals treats
        // two null fields as a match.
        if (!(o instanceof ApptInfoBookingInfo)) return false;
        ApptInfoBookingInfo that = (ApptInfoBookingInfo) o;
        return Objects.equals(bookingDate, that.bookingDate) &&
                Objects.equals(bookingTime, that.bookingTime) &&
                Objects.equals(schoolCode, that.schoolCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bookingDate, bookingTime, schoolCode);
    }

    @Override
    public String toString() {
        return "ApptInfoBookingInfo{" +
                "bookingDate='" + bookingDate + '\'' +
                ", bookingTime='" + bookingTime + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                '}';
    }
}
