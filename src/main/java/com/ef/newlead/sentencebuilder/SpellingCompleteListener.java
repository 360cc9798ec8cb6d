package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.GapWordSpellingContainer;

/**
 * Forwards a gap-word spelling completion to the activity's onSpellingComplete.
 */
final class SpellingCompleteListener implements GapWordSpellingContainer.CompletionListener {

    private final SentenceDynamicRolePlayActivity activity;

    private SpellingCompleteListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static GapWordSpellingContainer.CompletionListener create(SentenceDynamicRolePlayActivity activity) {
        return new SpellingCompleteListener(activity);
    }

    @Override
    public void onComplete() {
        activity.onSpellingComplete();
    }
}
