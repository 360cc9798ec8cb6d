package com.ef.newlead.data.model.databean;

import unnamed.JsonKey;

/**
 * Carries only the lesson id, sent as "lesson_id".
 */
public class LessonIdRequest {



    @JsonKey(value = "lesson_id")
    private String lessonId;

    public LessonIdRequest(String lessonId) {
        this.lessonId = lessonId;
    }
}
