package com.ef.newlead.ui.widget;

import android.animation.ValueAnimator;

/**
 * On every animation frame, stores the animated value as the captured view's progress and
 * redraws it.
 */
final class CheckProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CheckProgressView view;

    private CheckProgressUpdateListener(CheckProgressView view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(CheckProgressView view) {
        return new CheckProgressUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
