package com.ef.newlead.ui.fragment;

import android.view.View;

/**
 * Forwards clicks to the finish callback of the fragment it was created for.
 */
final class LessonEndOdbClickListener implements View.OnClickListener {
	private final LessonEndOdbFragment fragment;

	private LessonEndOdbClickListener(LessonEndOdbFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(LessonEndOdbFragment fragment) {
		return new LessonEndOdbClickListener(fragment);
	}

	@Override
	public void onClick(View view) {
		if (fragment.finishCallback != null)
			fragment.finishCallback.onDismiss();
	}
}
