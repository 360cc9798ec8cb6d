/*
 * Once a multiple-choice container reports that its view is ready, the activity switches to
 * answering by speech recognition. It binds the ready view and sends recognition results to a
 * listener tied to this activity and container. It then reshapes the record controls and the
 * progress widget for choosing an answer. Instances come only from the static factory.
 */
package com.ef.newlead.sentencebuilder;

import android.view.View;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;
import unnamed.RolePlayPresenter;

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
        activity.bindAsrViews(view);
        ((RolePlayPresenter) activity.presenter).setRecognitionListener(
                new AsrChoiceRecognitionListener(activity, container));
        // The sentence layout and the recorded sentence are hidden, and the record button is
        // activated and shown, so recording is the only visible way to answer.
        activity.asrContentLayout.setVisibility(View.GONE);
        activity.recordSentence.setVisibility(View.GONE);
        activity.recordBtn.setActive(true);
        activity.recordBtn.setVisibility(View.VISIBLE);
        activity.showRecordHint();
        // The progress widget reports through the activity's ASR listener, shows its result at
        // once, and displays a localized select-answer instruction.
        activity.asrProgress.setListener(activity.getAsrListener());
        activity.asrProgress.setVisibility(View.VISIBLE);
        activity.asrProgress.setResultVisibleNow(true);
        activity.asrProgress.setInstruction(activity.getLocalizedString("activity_sentence_builder_select_answer_instruction"));
    }
}
