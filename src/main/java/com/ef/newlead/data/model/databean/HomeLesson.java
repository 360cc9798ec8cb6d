/*
 * Wraps one lesson shown on the home screen together with its status, earned points, score and
 * locked flag, and answers display questions from them. Gson fills status, lesson, size and
 * earned_points through their keys. It reads locked and score by field name. isValidForDisplaying
 * relies on checks in LessonItemInfo.
 */
package com.ef.newlead.data.model.databean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import unnamed.TypedItem;

public class HomeLesson implements Serializable, TypedItem {


    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "lesson")
    private LessonItemInfo lesson;
    @SerializedName(value = "size")
    @Deprecated
    private String size;
    @SerializedName(value = "earned_points")
    Integer earnedPoints;

    public final static String KEY_TYPE_LARGE = "large";
    public final static String KEY_TYPE_SMALL = "small";

    private boolean locked;

    private Float score;


    public HomeLesson() {
    }

    public HomeLesson(LessonItemInfo lesson) {
        this.lesson = lesson;
    }

    public boolean hasValidScore() {
        return score != null;
    }

    /**
     * Rounds the nullable score to the nearest int, so 72.5 becomes 73; with no score it returns
     * 0.
     */
    public int getScore() {
        return hasValidScore() ? Math.round(score) : 0;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The match ignores case, so "Completed" also counts; a null status counts as not complete.
     */
    public boolean isComplete() {
        return status != null && status.equalsIgnoreCase("completed");
    }

    public LessonItemInfo getLesson() {
        return lesson;
    }

    public void setLesson(LessonItemInfo lesson) {
        this.lesson = lesson;
    }

    public String getSize() {
        return KEY_TYPE_LARGE;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int getType() {
        return 0;
    }

    public boolean isLargeImage() {
        return KEY_TYPE_LARGE.equals(getSize());
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Unboxes with a default of 0, so a missing earned_points key cannot cause a
     * NullPointerException.
     */
    public int getEarnedPoints() {
        return null == earnedPoints ? 0 : earnedPoints;
    }

    public boolean isValidForDisplaying() {
        return this.lesson != null
                && !this.lesson.hasUnknownFeatures()
                && this.lesson.hasValidRelatedLesson();
    }
}
