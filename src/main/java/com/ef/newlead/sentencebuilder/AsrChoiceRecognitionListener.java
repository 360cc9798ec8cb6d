/*
 * Relays speech-recognition callbacks for one multiple-choice container to the activity. Volume
 * goes straight to updateVolume, while results and failures are matched against the container's
 * choices on the UI thread and reported through the activity's multipleChoiceListener.
 */
package com.ef.newlead.sentencebuilder;

import com.ef.newlead.sentencebuilder.interaction.AsrMultipleChoiceContainer;

import unnamed.RecognitionListener;

class AsrChoiceRecognitionListener implements RecognitionListener {
	final SentenceDynamicRolePlayActivity activity;
	final AsrMultipleChoiceContainer container;

	AsrChoiceRecognitionListener(SentenceDynamicRolePlayActivity activity, AsrMultipleChoiceContainer container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onRecognitionFailed() {
		// A failed recognition is checked as an empty answer.
		activity.runOnUiThread(() -> container.matchRecognizedText("", activity.multipleChoiceListener));
	}

	@Override
	public void onVolumeChanged(short volume) {
		activity.updateVolume(volume);
	}

	@Override
	public void onResult(String result, int score) {
		System.out.println("Actual sentence : " + result);
		activity.runOnUiThread(() -> {
			// Only a result enables the record button again; a failure leaves it as it is.
			activity.recordBtn.setEnabled(true);
			container.matchRecognizedText(result, activity.multipleChoiceListener);
		});
	}
}
