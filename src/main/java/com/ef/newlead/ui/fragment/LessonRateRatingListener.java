package com.ef.newlead.ui.fragment;

import com.ef.newlead.ui.widget.ratingbar.BaseRatingBar;

/**
 * Passes each rating change, with the bar and its new value, to its fragment.
 */
final class LessonRateRatingListener implements BaseRatingBar.OnRatingChangeListener {
	private final LessonRateFragment fragment;

	private LessonRateRatingListener(LessonRateFragment fragment) {
		this.fragment = fragment;
	}

	public static BaseRatingBar.OnRatingChangeListener create(LessonRateFragment fragment) {
		return new LessonRateRatingListener(fragment);
	}

	@Override
	public void onRatingChanged(BaseRatingBar bar, float value) {
		fragment.onRatingChanged(bar, value);
	}
}
