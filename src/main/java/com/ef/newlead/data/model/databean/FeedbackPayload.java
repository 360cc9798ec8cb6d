/*
 * Request body for sending an activity answer as feedback: lesson and activity ids, a type, and a
 * nested Selection holding the chosen id, answer id and optional comment. Gson writes the
 * annotated fields under the snake_case keys given by @SerializedName. The from factory builds the
 * Selection and the payload in one call. The chaining setters return this, so a payload can also
 * be built step by step from the no-arg constructor.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class FeedbackPayload {
    @SerializedName(value = "lesson_id")
    private String lessonId;

    /**
     * Starts as an empty string, and no constructor or setter here changes it, so it is sent empty
     * unless deserialization fills it.
     */
    @SerializedName(value = "lesson_hash")
    private String lessonHash = "";

    @SerializedName(value = "activity_id")
    private String activityId;

    private String type;
    private Selection feedback;

    public FeedbackPayload() {
    }

    public FeedbackPayload(String lessonId, String activityId, String type, Selection feedback) {

        this.lessonId = lessonId;
        this.activityId = activityId;
        this.type = type;
        this.feedback = feedback;
    }

    /**
     * Example: from("L1", "A2", "choice", "q1", "a3", null) gives a payload whose feedback has id
     * q1, answer_id a3 and a null comment.
     */
    public static FeedbackPayload from(String lessonId, String activityId, String type, String id,
                                      String answerId, String comment) {
        Selection selection = new Selection(id, answerId, comment);
        return new FeedbackPayload(lessonId, activityId, type, selection);
    }

    public String getLessonId() {
        return lessonId;
    }

    public FeedbackPayload setLessonId(String lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public String getActivityId() {
        return activityId;
    }

    public FeedbackPayload setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getType() {
        return type;
    }

    public FeedbackPayload setType(String type) {
        this.type = type;
        return this;
    }

    public Selection getFeedback() {
        return feedback;
    }

    public FeedbackPayload setFeedback(Selection feedback) {
        this.feedback = feedback;
        return this;
    }

    public static class Selection {
        private String id;
        @SerializedName(value = "answer_id")
        private String answerId;
        private String comment;


        public Selection(String id, String answerId) {
            this(id, answerId, null);
        }

        public Selection(String id, String answerId, String comment) {
            this.id = id;
            this.answerId = answerId;
            this.comment = comment;
        }

        public String getId() {
            return id;
        }

        public String getAnswerId() {
            return answerId;
        }
    }
}
