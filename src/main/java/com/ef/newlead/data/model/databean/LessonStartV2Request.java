/*
 * Same two fields and JSON keys as LessonStartRequest, lesson_id and lesson_hash, set by the
 * constructor and changeable through setters.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonStartV2Request {

    @SerializedName("lesson_id")
    private String lessonId;

    @SerializedName("lesson_hash")
    private String lessonHash;

    public LessonStartV2Request(String lessonId, String lessonHash) {
        this.lessonId = lessonId;
        this.lessonHash = lessonHash;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonHash() {
        return lessonHash;
    }

    public void setLessonHash(String lessonHash) {
        this.lessonHash = lessonHash;
    }
}
