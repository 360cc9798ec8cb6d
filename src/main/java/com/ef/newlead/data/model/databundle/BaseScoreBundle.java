/*
 * Serializable score record for one activity, holding its index, id, score and total plus lists of
 * image relative paths and ASR item ids. The four scalars come from the constructor. The two lists
 * begin as empty LinkedLists, and both they and the class are serializable.
 */
package com.ef.newlead.data.model.databundle;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class BaseScoreBundle implements Serializable {
    private int      activityIndex;
    private int      score;
    private int      totalScore;
    private String   activityId;
    /**
     * Both lists start empty, not null, and stay that way unless setImageRelativePaths is given
     * null.
     */
    private List<String> imageRelativePaths = new LinkedList<>();
    private List<String> asrItemIds = new LinkedList<>();

    /**
     * The argument order (index, id, score, total) differs from the field order.
     */
    public BaseScoreBundle(int activityIndex, String activityId, int score, int totalScore) {
        this.activityIndex = activityIndex;
        this.score = score;
        this.totalScore = totalScore;
        this.activityId = activityId;
    }

    public List<String> getAsrItemIds() {
        return asrItemIds;
    }

    /**
     * Appends to the existing list instead of replacing it, so repeated calls pile up: calling
     * with [a] and then with [b] leaves [a, b].
     */
    public BaseScoreBundle setAsrItemIds(List<String > itemIds) {
        this.asrItemIds.addAll(itemIds);
        return this;
    }

    public int getActivityIndex() {
        return activityIndex;
    }

    public void setActivityIndex(int activityIndex) {
        this.activityIndex = activityIndex;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * ActivityId has no setter, so it stays fixed after construction.
     */
    public String getActivityId() {
        return activityId;
    }

    public List<String> getImageRelativePaths() {
        return imageRelativePaths;
    }

    /**
     * Unlike setAsrItemIds, this replaces the list reference, so the bundle then shares the
     * caller's list.
     */
    public BaseScoreBundle setImageRelativePaths(List<String> imageRelativePaths) {
        this.imageRelativePaths = imageRelativePaths;
        return this;
    }

}
