/*
 * The adapter is bound to one activity via the static factory. Every completion writes true under
 * the same key, so repeated completions leave the stored value unchanged, and no activity field is
 * touched.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.GapWordSpellingContainer;

/**
 * On a gap-word spelling completion, stores the activity's SPELLING_HINT_SHOWN preference.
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
        activity.getPreferences().putBoolean("SPELLING_HINT_SHOWN", true);
    }
}
