// App class absent from the first commit: score bundle of an audio activity with the user's inputs.
package com.ef.newlead.data.model.databundle;

import java.util.List;

/**
 * Score of an audio activity, with the user's inputs (recordings or typed answers) by page.
 */
public class AudioScoreBundle extends BaseScoreBundle {
    private List<String> userInputs;

    public AudioScoreBundle(int activityIndex, String activityId, int score, int totalScore, List<String> userInputs) {
        super(activityIndex, activityId, score, totalScore);
        this.userInputs = userInputs;
    }

    public List<String> getUserInputs() {
        return userInputs;
    }
}
