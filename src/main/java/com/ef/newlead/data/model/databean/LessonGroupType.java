/*
 * Lesson group kinds. @SerializedName ties each constant to its uppercase JSON name, and getValue
 * returns that same string.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public enum LessonGroupType {
    @SerializedName(value = "LEARN")
    Learn("LEARN"),
    @SerializedName(value = "TRY")
    Try("TRY"),
    @SerializedName(value = "APPLY")
    Apply("APPLY");

    private String value;

    public String getValue() {
        return value;
    }

    LessonGroupType(String value) {
        this.value = value;
    }
}
