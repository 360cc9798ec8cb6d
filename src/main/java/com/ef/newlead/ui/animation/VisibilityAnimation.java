/*
 * Adds visibility handling to a ViewToggleAnimation. The view is forced visible when the animation
 * starts and set to VISIBLE or GONE when it ends, depending on the visible flag. endAction then
 * runs.
 */
package com.ef.newlead.ui.animation;

import android.view.View;
import android.view.animation.Animation;

import unnamed.ViewToggleAnimation;

public class VisibilityAnimation extends ViewToggleAnimation {

    public VisibilityAnimation(final View view, final boolean visible, final long duration, final Runnable startAction, final Runnable endAction) {

        super(view, visible, duration);

        // startAction runs at once, during construction, not when the animation starts.
        if (startAction != null) {
            startAction.run();
        }

        setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // keep the view visible while the animation runs
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);

                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
