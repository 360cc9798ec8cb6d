/*
 * The adapter is bound to one activity through the static factory. It reads the activity's
 * interactionListener field when each selection arrives, so whatever listener is assigned at that
 * moment receives the index.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.BaseInteractionView;

/**
 * Forwards the selected index unchanged to the activity's interactionListener.
 */
final class InteractionIndexListener implements BaseInteractionView.Listener {

    private final SentenceDynamicRolePlayActivity activity;

    private InteractionIndexListener(SentenceDynamicRolePlayActivity activity) {
        this.activity = activity;
    }

    public static BaseInteractionView.Listener create(SentenceDynamicRolePlayActivity activity) {
        return new InteractionIndexListener(activity);
    }

    @Override
    public void onItemSelected(int index) {
        activity.interactionListener.onItemSelected(index);
    }
}
