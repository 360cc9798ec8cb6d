/*
 * Defers a call to the container callback's onMutualMeaningSelected. The container and text are
 * captured at creation, so a later run passes exactly those references even if the caller's
 * variables have changed since.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;

final class ContainerTextRunnable implements Runnable {

    private final SentenceDynamicRolePlayActivity.ContainerCallback callback;
    private final AsrMultipleChoiceContainer container;
    private final String text;

    private ContainerTextRunnable(SentenceDynamicRolePlayActivity.ContainerCallback callback, AsrMultipleChoiceContainer container, String text) {
        this.callback = callback;
        this.container = container;
        this.text = text;
    }

    public static Runnable create(SentenceDynamicRolePlayActivity.ContainerCallback callback, AsrMultipleChoiceContainer container, String text) {
        return new ContainerTextRunnable(callback, container, text);
    }

    @Override
    public void run() {
        callback.onMutualMeaningSelected(container, text);
    }
}
