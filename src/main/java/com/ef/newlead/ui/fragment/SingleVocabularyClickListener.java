/*
 * A click listener that flips a SingleVocabularyFragment card: it resets one player chosen by
 * frontSide, makes exactly one of the two players clickable, marks the vocabulary flipped from
 * frontSide and starts flipCard, then loads audio once the flip animation ends.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Flips the card like the vocabulary card click of SingleVocabularyFragment; the flag is whether
 * the flip hint was already shown when the listener was created.
 */
final class SingleVocabularyClickListener implements View.OnClickListener {
	private final SingleVocabularyFragment fragment;
	private final boolean flag;

	private SingleVocabularyClickListener(SingleVocabularyFragment fragment, boolean flag) {
		this.fragment = fragment;
		this.flag = flag;
	}

	public static View.OnClickListener create(SingleVocabularyFragment fragment, boolean flag) {
		return new SingleVocabularyClickListener(fragment, flag);
	}

	@Override
	public void onClick(View view) {
		// The hint key is written only when flag was false at creation; the flag never changes, so
		// every later click rewrites the same true value.
		if (!flag) {
			fragment.getLocalStore().putBoolean("VOCABULARY_FLIP_HINT_SHOWN", true);
		}
		fragment.resetPlayer(fragment.frontSide ? fragment.backPlayer : fragment.frontPlayer);
		fragment.frontPlayer.setClickable(fragment.frontSide);
		fragment.backPlayer.setClickable(!fragment.frontSide);
		fragment.vocabulary.setFlipped(fragment.frontSide);
		// frontSide is read again inside onAnimationEnd, so the audio load uses its value when the
		// animation finishes, not its value at click time.
		fragment.flipCard(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				fragment.loadAudio(fragment.vocabulary, fragment.frontSide, fragment.frontSide ? fragment.frontPlayer : fragment.backPlayer);
			}
		});
	}
}
