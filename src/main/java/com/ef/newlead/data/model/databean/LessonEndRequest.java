/*
 * Request body naming a finished lesson by id and hash, written under lesson_id and lesson_hash.
 * The constructor sets both values, and setters can change them later.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonEndRequest {
    @SerializedName(value = "lesson_id")
    private String lessonId;
    @SerializedName(value = "lesson_hash")
    private String lessonHash;

    public LessonEndRequest(String lessonId, String lessonHash) {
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
