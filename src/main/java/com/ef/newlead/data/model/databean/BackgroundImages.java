/*
 * Gson-bound set of three background image references: welcome, center and the lesson end cover.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class BackgroundImages {

    /**
     * These constants also serve as the JSON keys in the annotations below, so changing a value
     * changes which key is read.
     */
    public static final String WELCOME = "welcome";
    public static final String CENTER = "center";
    public static final String LESSON = "lesson";


    @SerializedName(value = WELCOME)
    private String welcomeImage;
    @SerializedName(value = CENTER)
    private String centerImage;
    @SerializedName(value = LESSON)
    private String lessonEndCover;

    public String getWelcomeImage() {
        return welcomeImage;
    }

    public String getCenterImage() {
        return centerImage;
    }

    public String getLessonEndCover() {
        return lessonEndCover;
    }
}
