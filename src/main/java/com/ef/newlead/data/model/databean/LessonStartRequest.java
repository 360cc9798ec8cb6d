/*
 * Request body that pairs a lesson id with its lesson hash, sent by Gson as lesson_id and
 * lesson_hash. The constructor sets both, and the setters can replace either before sending.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonStartRequest {

    @SerializedName("lesson_id")
    private String lessonId;

    @SerializedName("lesson_hash")
    private String lessonHash;

    public LessonStartRequest(String lessonId, String lessonHash) {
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
