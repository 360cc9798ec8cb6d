package com.ef.newlead.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the dismiss listener. Unlike the flagged vocabulary listener, it carries only the
 * fragment.
 */
final class SingleVocabularyOtherClickListener implements View.OnClickListener {
	private final SingleVocabularyFragment fragment;

	private SingleVocabularyOtherClickListener(SingleVocabularyFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(SingleVocabularyFragment fragment) {
		return new SingleVocabularyOtherClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		if (fragment.listener != null) {
			fragment.listener.onDismiss();
		}
	}
}
