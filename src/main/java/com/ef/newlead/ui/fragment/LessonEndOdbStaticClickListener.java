package com.ef.newlead.ui.fragment;

import android.view.View;

final class LessonEndOdbStaticClickListener implements View.OnClickListener {
	/**
	 * Holds no state, so one shared instance serves every view and create always returns it.
	 */
	private static final LessonEndOdbStaticClickListener INSTANCE = new LessonEndOdbStaticClickListener();

	private LessonEndOdbStaticClickListener() {
	}

	public static View.OnClickListener create() {
		return INSTANCE;
	}

	@Override
	public void onClick(View view) {
		LessonEndOdbFragment.handleStaticClick(view);
	}
}
