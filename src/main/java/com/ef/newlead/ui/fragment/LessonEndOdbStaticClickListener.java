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
		// swallows clicks so they do not reach the parent, as the host's panel listener does
	}
}
