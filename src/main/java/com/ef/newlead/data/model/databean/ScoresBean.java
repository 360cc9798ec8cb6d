/*
 * Holds an activity's score, total and time spent, sent by Gson as activity_id, scoreValue, total
 * and spent_time. The shorter constructors delegate to the four-argument one and fill total or
 * timeSpent with 0.
 */
package com.ef.newlead.data.model.databean;

import com.google.gson.annotations.SerializedName;

public class ScoresBean {

    @SerializedName("activity_id")
    private String activityId;
    private float scoreValue;
    private int total;
    @SerializedName("spent_time")
    private float timeSpent;

    public ScoresBean(String activityId, float score, int total, float timeSpent) {
        this.activityId = activityId;
        this.scoreValue = score;
        this.total = total;
        this.timeSpent = timeSpent;
    }

    /**
     * The int score widens to float and total becomes 0. Example: (id, 7, 12.5f) stores score 7.0,
     * total 0 and timeSpent 12.5. A call with two int arguments, such as (id, 7, 10), matches both
     * three-argument constructors and is ambiguous to the compiler.
     */
    public ScoresBean(String activityId, int score, float timeSpent) {
        this(activityId, score, 0, timeSpent);
    }

    /**
     * timeSpent becomes 0.
     */
    public ScoresBean(String activityId, float score, int total) {
        this(activityId, score, total, 0);
    }

    /**
     * Leaves activityId null and the numbers at 0 until setters run.
     */
    public ScoresBean() {

    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public float getScore() {
        return scoreValue;
    }

    /**
     * Takes only an int, which is widened and stored in the float score.
     */
    public void setScore(int score) {
        this.scoreValue = score;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getTimeSpent() {
        return timeSpent;
    }
}
