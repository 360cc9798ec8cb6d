/*
 * Forwards every frame of a ValueAnimator, together with the captured progress bar, to the static
 * ColorfulProgressBar.handleAnimation, which does the per-frame work. The create factory returns
 * it typed as the listener interface.
 */
package com.ef.newlead.ui.widget;

import android.animation.ValueAnimator;

final class ColorfulProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ColorfulProgressBar progressBar;

    private ColorfulProgressUpdateListener(ColorfulProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ColorfulProgressBar progressBar) {
        return new ColorfulProgressUpdateListener(progressBar);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ColorfulProgressBar.handleAnimation(progressBar, animation);
    }
}
