/*
 * Result of finishing a lesson: its type, total points, base and bonus points, and the next
 * lesson, the next unit and the ids of unlocked lessons.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LessonEndBean {


    String type;
    int points;
    @SerializedName("bonus_points")
    Integer bonusPoints;
    @SerializedName("base_points")
    int basePoints;
    @SerializedName("next_lesson")
    String nextLesson;
    @SerializedName("next_unit")
    String nextUnit;
    @SerializedName("unlock_lessons")
    List<String> unlockLessonsList;


    public LessonEndBean() {
    }

    public LessonEndBean(String type, int points, Integer bonusPoints, int basePoints) {
        this.type = type;
        this.points = points;
        this.bonusPoints = bonusPoints;
        this.basePoints = basePoints;
    }

    public int getBasePoints() {
        return basePoints;
    }

    /**
     * True when points exceed a non-zero base; for example, 30 points over a base of 10.
     */
    public boolean hasMultiple() {
        return points > basePoints && basePoints != 0;
    }

    /**
     * Divides points by base points as a float, so 30 / 10 gives 3.0. A zero base gives Infinity,
     * or NaN when points are also 0, instead of throwing.
     */
    public float getMultiple() {
        return points * 1.0f / basePoints;
    }

    public String getType() {
        return type;
    }

    public int getPoints() {
        return points;
    }

    public int getBonusPoints() {
        return bonusPoints == null ? 0 : bonusPoints;
    }

    public String getNextLesson() {
        return nextLesson;
    }

    public String getNextUnit() {
        return nextUnit;
    }

    public List<String> getUnlockLessonsList() {
        return unlockLessonsList;
    }
}
