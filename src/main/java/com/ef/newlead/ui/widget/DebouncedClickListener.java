/*
 * Wraps a click listener and drops any click that arrives within 1500 ms of the last click it
 * forwarded.
 */
package com.ef.newlead.ui.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

public class DebouncedClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;
    private long lastClickTime = 0;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long eTime = AnimationUtils.currentAnimationTimeMillis();
        // The window is measured from the last forwarded click, and dropped clicks do not move it.
        // For example, after a click forwarded at 10000 ms, a click at 11000 is dropped and one at
        // 11600 goes through.
        if (eTime - lastClickTime > 1500) {
            delegate.onClick(v);
            lastClickTime = eTime;
        }
    }
}
