/*
 * Variant of BottomBehavior for a card above a RecyclerView: it also snaps the card hidden when
 * the list is near its end. Each nested pre-scroll records the card, its height and the
 * RecyclerView, and registers this as the list's touch listener. Touch moves near the end cancel
 * any slide and set touching, which blocks the show branch.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BottomCardViewBehavior extends BottomBehavior implements View.OnTouchListener {

    private View card;
    private RecyclerView recyclerView;
    private int cardHeight;
    private float downX, downY;
    private boolean touching = false;

    public BottomCardViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        this.card = child;
        cardHeight = card.getHeight();
        if (target instanceof RecyclerView) {
            recyclerView = (RecyclerView) target;
            // Registered again on every pre-scroll, replacing any other touch listener on the
            // list.
            recyclerView.setOnTouchListener(this);
        }
        //1.滑动方向改变时，清空记录滑动距离的变量。
        if (dy > 0 && offset < 0 || dy < 0 && offset > 0) offset = 0;

        //2.记录手指滑动的距离，向上滑大于0，向下滑动小于0
        offset += dy;

        //3.向上滑动且view可见时隐藏，向下滑动且view不可见（且未在触摸）时显示。
        if (offset > 0 && child.getVisibility() == View.VISIBLE) {
            hideView(child);
        } else if (offset < 0 && child.getVisibility() != View.VISIBLE && !touching) {
            showView(child);
        }
    }

    /**
     * The list counts as near its end when the part not yet scrolled fits within the card. For
     * example, range 3000 minus offset 2200 and extent 600 leaves 200, which is at the end for a
     * 250 px card.
     */
    private boolean isRecyclerAtEnd() {
        return recyclerView != null &&
                recyclerView.computeVerticalScrollRange() -
                        (recyclerView.computeVerticalScrollOffset() +
                                recyclerView.computeVerticalScrollExtent())
                        <= Math.max(cardHeight, card.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float touchedX = event.getX();
        float touchedY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchedX;
                downY = touchedY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // touching is reset on every move and set again only while the list is at its end,
                // so moving away from the end lets the card show again.
                touching = false;

                int thresHold = Math.max(cardHeight, card.getHeight());
                if (isRecyclerAtEnd()) {
                    if (!touching) {
                        touching = true;
                    }
                    if (animator != null) {
                        animator.cancel();
                    }
                    card.setTranslationY(thresHold);
                    card.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning false lets the RecyclerView handle the touch normally.
        return false;
    }
}
