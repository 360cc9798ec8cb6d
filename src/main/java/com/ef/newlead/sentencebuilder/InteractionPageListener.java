/*
 * Handles a selection in an interaction view for one story page and template type. It clears the
 * activity's skipped flag and lets the activity try to advance. If the activity does not advance,
 * it rewinds the step counters, records the chosen sentence for multiple-sentence ASR pages, and
 * opens the sentence ASR interaction for the page.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.sentencebuilder.interaction.BaseInteractionView;
import com.ef.newlead.data.model.template.PageType;
import unnamed.Logger;

final class InteractionPageListener implements BaseInteractionView.Listener {

    private final SentenceDynamicRolePlayActivity activity;
    private final StoryPage page;
    private final TemplateType type;

    private InteractionPageListener(SentenceDynamicRolePlayActivity activity, StoryPage page, TemplateType type) {
        this.activity = activity;
        this.page = page;
        this.type = type;
    }

    public static BaseInteractionView.Listener create(SentenceDynamicRolePlayActivity activity, StoryPage page, TemplateType type) {
        return new InteractionPageListener(activity, page, type);
    }

    @Override
    public void onItemSelected(int index) {
        Logger.info(">>> Item selected pos: %d", index);
        activity.skipped = false;
        // When advanceEvent(true) returns true, everything below is skipped.
        if (!activity.advanceEvent(true)) {
            if (activity.hasSentenceBuilderImage()) {
                // For image sentence builders, the step index goes back by one before it is saved
                // as the pending step.
                activity.stepIndex--;
            }
            activity.pendingStepIndex = activity.stepIndex;
            if (page.isMultipleSentenceAsr()) {
                Logger.verbose(">>> MultipleSentenceAsr current step index: %d", activity.stepIndex);
                page.setSelectedSentencePosition(index);
                final String sentenceId = page.getSentenceId();
                // stepIndex - 1 is used as the element index; setElementId clamps a negative value
                // to 0.
                activity.getSentenceBuilderManager().setElementId(activity.stepIndex - 1, sentenceId);
                final int size = activity.asrSentenceIds.size();
                // An id is appended only when it differs from the last one recorded, so repeating
                // a selection adds nothing: [a, b] plus b stays [a, b], and plus a becomes [a, b,
                // a].
                if (size > 0) {
                    if (!activity.asrSentenceIds.get(size - 1).equals(sentenceId)) {
                        activity.asrSentenceIds.add(sentenceId);
                    }
                } else {
                    activity.asrSentenceIds.add(sentenceId);
                }
                // Steps the page step index back by one, never below zero.
                activity.pageStepIndex--;
                activity.pageStepIndex = Math.max(0, activity.pageStepIndex);
            }
            activity.showInteraction(page, PageType.SENTENCE_ASR, type);
        }
    }
}
