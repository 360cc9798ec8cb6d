/*
 * The adapter is bound to one activity and holds no state of its own. It reads the activity's
 * multipleChoiceListener field each time a result arrives, so whichever listener is assigned at
 * that moment receives it.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;

/**
 * Forwards the answer result from an ASR multiple-choice container to the activity's
 * multipleChoiceListener.
 */
final class AsrChoiceListener implements AsrMultipleChoiceContainer.OnAnswerCheckedListener {

    private final SentenceDynamicRolePlayActivity activity;

    private AsrChoiceListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static AsrMultipleChoiceContainer.OnAnswerCheckedListener create(SentenceDynamicRolePlayActivity activity) {
        return new AsrChoiceListener(activity);
    }

    @Override
    public void onResult(boolean correct, float score) {
        activity.multipleChoiceListener.onResult(correct, score);
    }
}
