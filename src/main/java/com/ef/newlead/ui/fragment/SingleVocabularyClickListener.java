package com.ef.newlead.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to handleVocabularyClick with the fragment and the flag fixed when this listener
 * was created.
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
		SingleVocabularyFragment.handleVocabularyClick(fragment, flag, view);
	}
}
