/*
 * Wraps a deferred call to the activity's container callback. Whenever this Runnable is executed,
 * onCreateContainer runs for the multiple-choice container captured when it was created.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;

final class ContainerShowRunnable implements Runnable {

    private final SentenceDynamicRolePlayActivity.ContainerCallback callback;
    private final AsrMultipleChoiceContainer container;

    private ContainerShowRunnable(SentenceDynamicRolePlayActivity.ContainerCallback callback, AsrMultipleChoiceContainer container) {
        this.callback = callback;
        this.container = container;
    }

    public static Runnable create(SentenceDynamicRolePlayActivity.ContainerCallback callback, AsrMultipleChoiceContainer container) {
        return new ContainerShowRunnable(callback, container);
    }

    @Override
    public void run() {
        callback.onCreateContainer(container);
    }
}
