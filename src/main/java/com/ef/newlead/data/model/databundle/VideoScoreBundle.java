/*
 * Video score bundle that adds nothing to BaseScoreBundle and passes all four constructor
 * arguments straight through.
 */
package com.ef.newlead.data.model.databundle;

public class VideoScoreBundle extends BaseScoreBundle {
    public VideoScoreBundle(int activityIndex, String activityId, int score, int totalScore) {
        super(activityIndex, activityId, score, totalScore);
    }
}
