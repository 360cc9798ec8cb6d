/*
 * Holds display strings for a free demo flow. Gson reads each one from its snake_case JSON key,
 * and a plain getter returns it. The el-prefixed and ec-prefixed fields come from separate keys,
 * and the class never combines or derives them. Any key absent from the JSON leaves its getter
 * returning null.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class FreeDemoCenter {

    public String getElFeedbackPhone() {
        return elFeedbackPhone;
    }

    public String getElFeedbackThankYouNew() {
        return elFeedbackThankYouNew;
    }

    public String getElFeedbackThankYou() {
        return elFeedbackThankYou;
    }

    public String getEcBookingRevisit() {
        return ecBookingRevisit;
    }

    public String getEcBookingThankYou() {
        return ecBookingThankYou;
    }

    public String getEcDescription() {
        return ecDescription;
    }

    public String getElBookingRevisit() {
        return elBookingRevisit;
    }

    public String getElBookingThankYou() {
        return elBookingThankYou;
    }

    public String getElDescription() {
        return elDescription;
    }

    /**
     * The fields are package-private and have no setters, so only Gson or code in the same package
     * can fill them.
     */
    @SerializedName(value = "el_feedback_phone")
    String elFeedbackPhone;
    @SerializedName(value = "el_feedback_thank_you_new")
    String elFeedbackThankYouNew;
    @SerializedName(value = "el_feedback_thank_you")
    String elFeedbackThankYou;
    @SerializedName(value = "ec_booking_revisit")
    String ecBookingRevisit;
    @SerializedName(value = "ec_booking_thank_you")
    String ecBookingThankYou;
    @SerializedName(value = "ec_description")
    String ecDescription;
    @SerializedName(value = "el_booking_revisit")
    String elBookingRevisit;
    @SerializedName(value = "el_booking_thank_you")
    String elBookingThankYou;
    @SerializedName(value = "el_description")
    String elDescription;


}
