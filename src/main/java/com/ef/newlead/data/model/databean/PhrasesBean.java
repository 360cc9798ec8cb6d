/*
 * Serializable Gson bean that ties a list of phrase strings to a lesson_id, activity_id and
 * lesson_hash, with a getter and setter for each. Every field starts null until Gson or a setter
 * fills it.
 */
package com.ef.newlead.data.model.databean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PhrasesBean implements Serializable {

    @SerializedName("lesson_id")
    private String lessonId;
    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("lesson_hash")
    private String lessonHash;
    /**
     * Has no SerializedName, so it is read and written under its field name, phrases.
     */
    private List<String> phrases;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getLessonHash() {
        return lessonHash;
    }

    public void setLessonHash(String lessonHash) {
        this.lessonHash = lessonHash;
    }

    public List<String> getPhrases() {
        return phrases;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getPhrases.
     */
    public void setPhrases(List<String> phrases) {
        this.phrases = phrases;
    }
}
