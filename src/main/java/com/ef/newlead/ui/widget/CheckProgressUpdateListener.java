package com.ef.newlead.ui.widget;

import android.animation.ValueAnimator;

/**
 * Forwards every animation frame, with its animator, to CheckProgressView.handleAnimation for the
 * captured view.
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
        CheckProgressView.handleAnimation(view, animation);
    }
}
