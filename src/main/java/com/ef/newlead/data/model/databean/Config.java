/*
 * Gson-bound feature switches stored as raw ints, with boolean accessors that turn chosen values
 * into flags.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class Config {
    @SerializedName(value = "show_lesson_score")
    private int lessonScoreShown;

    @SerializedName(value = "show_color_asr")
    private int asrColoredResultShown;

    @SerializedName(value = "userV2")
    private int userV2;

    private int odb;

    private int foreground;

    private int lesson;

    public boolean hasSimpleODBEntry() {
        // Only the value 2 counts here; 0, 1 or any other value gives false.
        return odb == 2;
    }

    public boolean isEnabledForAppV2() {
        // Only 1 counts as enabled; a key missing from the JSON leaves 0, which reads as false.
        return userV2 == 1;
    }

    public boolean isLessonScoreShown() {
        return lessonScoreShown == 1;
    }

    public boolean isAsrColoredResultShown() {
        return asrColoredResultShown == 1;
    }

    public int getForeground() {
        return foreground;
    }

    public void setForeground(int foreground) {
        this.foreground = foreground;
    }


    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }
}
