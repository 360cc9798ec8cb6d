/*
 * Request body naming one lesson, written under the JSON key lesson_id.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class LessonIdRequest {



    @SerializedName(value = "lesson_id")
    private String lessonId;

    public LessonIdRequest(String lessonId) {
        this.lessonId = lessonId;
    }
}
