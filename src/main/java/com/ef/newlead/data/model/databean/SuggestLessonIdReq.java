/*
 * Request body carrying a lesson id, which Gson writes under the lesson_id key, plus an optional
 * list of features.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SuggestLessonIdReq {

    @SerializedName("lesson_id")
    private String lessonId;
    private List<String> features;

    /**
     * Leaves features null until setFeatures is called.
     */
    public SuggestLessonIdReq(String lessonId) {
        this.lessonId = lessonId;
    }

    public SuggestLessonIdReq(String lessonId, List<String> features) {
        this.lessonId = lessonId;
        this.features = features;
    }

    /**
     * Stores the given list itself and returns this, so calls can be chained.
     */
    public SuggestLessonIdReq setFeatures(List<String> features) {
        this.features = features;
        return this;
    }
}
