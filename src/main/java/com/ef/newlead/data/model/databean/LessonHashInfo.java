/*
 * Pairs a lesson id with its media hash and lesson hash under the lesson_id, media_hash and
 * lesson_hash keys. The constructor sets all three, and each has a plain getter and setter, so one
 * object can be updated in place when a hash changes.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonHashInfo {
    public LessonHashInfo(String lessonId, String mediaHash, String lessonHash) {
        this.lessonId = lessonId;
        this.mediaHash = mediaHash;
        this.lessonHash = lessonHash;
    }

    @SerializedName(value = "lesson_id")
    private String lessonId;

    @SerializedName(value = "media_hash")
    private String mediaHash;

    @SerializedName(value = "lesson_hash")
    private String lessonHash;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getMediaHash() {
        return mediaHash;
    }

    public void setMediaHash(String mediaHash) {
        this.mediaHash = mediaHash;
    }

    public String getLessonHash() {
        return lessonHash;
    }

    public void setLessonHash(String lessonHash) {
        this.lessonHash = lessonHash;
    }
}
