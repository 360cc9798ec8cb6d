/*
 * A click listener that holds one LessonEndOdbFragment, given through the static create factory,
 * and calls its openFreeDemo on every click, whatever view was clicked.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to openFreeDemo of the fragment captured at creation.
 */
final class LessonEndOdbAltClickListener implements View.OnClickListener {
	private final LessonEndOdbFragment fragment;

	private LessonEndOdbAltClickListener(LessonEndOdbFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(LessonEndOdbFragment fragment) {
		return new LessonEndOdbAltClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		fragment.openFreeDemo();
	}
}
