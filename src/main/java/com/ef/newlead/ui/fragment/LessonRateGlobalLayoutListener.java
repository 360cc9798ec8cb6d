package com.ef.newlead.ui.fragment;

import android.view.ViewTreeObserver;

/**
 * Runs checkKeyboardVisibility on each global layout pass. It can fire repeatedly while the listener
 * stays registered.
 */
final class LessonRateGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final LessonRateFragment fragment;

	private LessonRateGlobalLayoutListener(LessonRateFragment fragment) {
		this.fragment = fragment;
	}

	public static ViewTreeObserver.OnGlobalLayoutListener create(LessonRateFragment fragment) {
		return new LessonRateGlobalLayoutListener(fragment);
	}

	@Override
	public void onGlobalLayout() {
		fragment.checkKeyboardVisibility();
	}
}
