// App class absent from the first commit: free-demo dates and time slots of one center type.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Free-demo availability for one center type: the open dates, each with its time slots.
 */
public class CenterTimeBean {
    String type;
    @SerializedName(value = "available_time")
    List<AvailableTimeBean> availableTime;

    public String getType() {
        return type;
    }

    public List<AvailableTimeBean> getAvailableTime() {
        return availableTime;
    }

    public static class AvailableTimeBean {
        String date;
        @SerializedName(value = "time_slots")
        List<TimeSlotBean> timeSlots;

        public String getDate() {
            return date;
        }

        public List<TimeSlotBean> getTimeSlots() {
            return timeSlots;
        }

        public static class TimeSlotBean {
            String time;

            public String getTime() {
                return time;
            }
        }
    }
}
