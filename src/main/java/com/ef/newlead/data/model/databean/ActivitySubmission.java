/*
 * Payload that submits one lesson activity: lesson id, lesson hash and activity id sit at the top
 * level, and the sentence items sit under activity_data.phrases. Callers build it through the
 * static factory, which wraps the list in an ActivityData.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActivitySubmission {

    @SerializedName(value = "lesson_id")
    private String lessonId;

    @SerializedName(value = "lesson_hash")
    private String lessonHash;

    @SerializedName(value = "activity_id")
    private String activityId;

    @SerializedName(value = "activity_data")
    private ActivityData activityData;


    /**
     * Package-private, so code outside this package has to go through from.
     */
    ActivitySubmission(String lessonId, String lessonHash, String activityId, ActivityData activityData) {
        this.lessonId = lessonId;
        this.lessonHash = lessonHash;
        this.activityId = activityId;
        this.activityData = activityData;
    }

    public static ActivitySubmission from(String lessonId, String lessonHash,
                                          String activityId, List<SentenceItem> phrases) {
        return new ActivitySubmission(lessonId, lessonHash, activityId, new ActivityData(phrases));
    }

    public static class ActivityData {

        List<SentenceItem> phrases;

        public ActivityData(List<SentenceItem> phrases) {
            this.phrases = phrases;
        }

        /**
         * Replaces the whole list rather than adding to it, and returns this so calls can chain.
         */
        public ActivityData setPhrases(List<SentenceItem> phrases) {
            this.phrases = phrases;
            return this;
        }
    }

}
