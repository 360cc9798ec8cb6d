/*
 * CoordinatorLayout behavior that slides its child down out of view when content is scrolled up
 * and slides it back when content is scrolled down. Vertical nested scrolls add up in offset,
 * which resets whenever the direction flips, and its sign chooses between hideView and showView.
 * Both methods share one animator, so a new slide starts only when none is running.
 */
package com.ef.newlead.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class BottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Shared by hide and show: a running animation blocks a new one, so these two methods never
     * interrupt each other midway.
     */
    protected ObjectAnimator animator;

    protected int offset;//手指滑动一次的间隔位移。

    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull final View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are followed; horizontal ones are declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        //1.滑动方向改变时，清空记录滑动距离的变量。
        if (dy > 0 && offset < 0 || dy < 0 && offset > 0) offset = 0;

        //2.记录手指滑动的距离，向上滑大于0，向下滑动小于0
        offset += dy;

        //3.向上滑动且view可见时隐藏，向下滑动且view不可见时显示。
        if (offset > 0 && child.getVisibility() == View.VISIBLE) {
            hideView(child);
        } else if (offset < 0 && child.getVisibility() != View.VISIBLE) {
            showView(child);
        }
    }

    protected void hideView(final View view) {
        if (animator == null || !animator.isRunning()) {
            // Slides down from the resting position by the view's own height; INVISIBLE is set
            // only when the slide ends, so the view stays on screen while it moves.
            animator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
            animator.start();
        }
    }

    protected void showView(final View view) {
        if (animator == null || !animator.isRunning()) {
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible as soon as the slide starts, from one height below, so the
                    // movement up can be seen.
                    view.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

}
