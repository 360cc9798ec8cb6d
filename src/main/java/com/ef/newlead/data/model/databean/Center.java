// App class absent from the first commit: one school of the center list, with its booking.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.LatLng;

/**
 * One school from the center list (saved as centers/center_<cc>.json), plus the booking made there
 * and, once the user is located, its distance from the user.
 */
public class Center implements Serializable {
    @SerializedName(value = "school_code")
    String schoolCode;
    @SerializedName(value = "school_name")
    String schoolName;
    @SerializedName(value = "city_code")
    String cityCode;
    String type;
    String address;
    String phones;
    String traffic;
    @SerializedName(value = "location")
    LatLng geoPosition;
    @SerializedName(value = "book_info")
    BookInfo bookInfo;

    transient double distanceFromMyPosition;

    public Center() {
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getType() {
        return type;
    }

    /**
     * Online centers have the type "onlinecenter", as CenterBookingHelper.isOnlineCenter tests.
     */
    public boolean isOnline() {
        return "onlinecenter".equals(type);
    }

    public String getAddress() {
        return address;
    }

    public String getPhones() {
        return phones;
    }

    public String getTraffic() {
        return traffic;
    }

    /**
     * Null when the list gives no position for this center.
     */
    public LatLng getGeoPosition() {
        return geoPosition;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public double getDistanceFromMyPosition() {
        return distanceFromMyPosition;
    }

    public void setDistanceFromMyPosition(double distanceFromMyPosition) {
        this.distanceFromMyPosition = distanceFromMyPosition;
    }

    /**
     * A booking: date and time, and for center bookings the center's name, address, phones and
     * traffic as shown on the thank-you page. Stored as JSON in the booking preferences.
     */
    public static class BookInfo implements Serializable {
        String date;
        String time;
        @SerializedName(value = "center_name")
        String centerName;
        String address;
        String phones;
        String traffic;

        public BookInfo(String date, String time) {
            this.date = date;
            this.time = time;
        }

        public BookInfo setCenterInfo(String centerName, String address, String phones, String traffic) {
            this.centerName = centerName;
            this.address = address;
            this.phones = phones;
            this.traffic = traffic;
            return this;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getCenterName() {
            return centerName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhones() {
            return phones;
        }

        public String getTraffic() {
            return traffic;
        }
    }
}
