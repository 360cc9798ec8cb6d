/*
 * Linear layout manager whose smooth scrolls use a custom LinearSmoothScroller: the scroller asks
 * this manager for the direction to the target and moves at a speed fixed per inch of screen. Each
 * call builds a new scroller, aims it at the position and starts it.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /**
     * Kept for constructing the scroller in smoothScrollToPosition.
     */
    private Context context;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            // the scroll direction comes from the layout manager
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
            // Time per pixel: a higher value scrolls more slowly.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, 300 per inch of screen: at 480 dpi one pixel takes 0.625
                // ms, so 1000 pixels take about 625 ms.
                return 300f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
