/*
 * Identifies a video by lesson id, activity id and lesson hash, which Gson writes under the
 * lesson_id, activity_id and lesson_hash keys.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class VideoStatus {
    @SerializedName("lesson_id") private String lessonId;
    @SerializedName("activity_id") private String activityId;
    @SerializedName("lesson_hash") private String lessonHash;

    public String getLessonId() {
        return lessonId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getLessonHash() {
        return lessonHash;
    }

    /**
     * These setters are plain assignments that return void, unlike the chaining setters elsewhere
     * in this package.
     */
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setLessonHash(String lessonHash) {
        this.lessonHash = lessonHash;
    }

    /**
     * The only constructor takes all three values in field order.
     */
    public VideoStatus(String lessonId, String activityId, String lessonHash) {
        this.lessonId = lessonId;
        this.activityId = activityId;
        this.lessonHash = lessonHash;
    }
}
