package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

/**
 * The wire string differs from the constant name for VIDEO and UNIT_CONTENT, so name() is not the
 * wire string; Gson maps those two by their serialized names.
 */
public enum LessonType {
    VOCABULARY("VOCABULARY"),
    SPEAKING("SPEAKING"),
    @SerializedName("VIDEO_LESSON") VIDEO("VIDEO_LESSON"),
    FINAL_TASK("FINAL_TASK"),
    @SerializedName("UNIT") UNIT_CONTENT("UNIT"),
    OTHERS("OTHERS");

    private final String value;

    LessonType(String value) {
        this.value = value;
    }
}
