/*
 * Completion level made of an integer threshold, a title read from the X_title key, and a
 * description.
 */
package com.ef.newlead.data.model.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileCompletionStatus {

    private int threshold;
    @SerializedName("X_title")
    private String title;
    /**
     * This annotation repeats the field name, so it matches Gson's default mapping.
     */
    @SerializedName("description")
    private String description;

    public int getThreshold() {
        return threshold;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
