package com.ef.newlead.sentencebuilder;

import android.view.View;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;

/**
 * The container is fixed at creation and passed to the activity together with the view it reports
 * ready.
 */
final class AsrChoiceClickListener implements AsrMultipleChoiceContainer.OnViewReadyListener {

    private final SentenceDynamicRolePlayActivity activity;
    private final AsrMultipleChoiceContainer container;

    private AsrChoiceClickListener(SentenceDynamicRolePlayActivity activity, AsrMultipleChoiceContainer container) {
        this.activity = activity;
        this.container = container;
    }

    public static AsrMultipleChoiceContainer.OnViewReadyListener create(SentenceDynamicRolePlayActivity activity, AsrMultipleChoiceContainer container) {
        return new AsrChoiceClickListener(activity, container);
    }

    @Override
    public void onReady(View view) {
        activity.onContainerCreated(container, view);
    }
}
