// App class absent from the first commit: request body that reports a finished lesson's scores, one ScoresBean per activity plus a total.
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LessonScore {
    @SerializedName(value = "lesson_id")
    private String lessonId;
    @SerializedName(value = "lesson_hash")
    private String lessonHash;
    private List<ScoresBean> scores = new ArrayList<>();

    public LessonScore(String lessonId, String lessonHash) {
        this.lessonId = lessonId;
        this.lessonHash = lessonHash;
    }

    /**
     * Scores are sent in the order they are added.
     */
    public void addLessonScore(ScoresBean score) {
        scores.add(score);
    }
}
