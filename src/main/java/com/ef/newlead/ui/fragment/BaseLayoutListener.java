/*
 * A global layout listener that judges keyboard visibility for one view by comparing the root
 * view's height with the window's visible frame, then tells the BaseFragment.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.graphics.Rect;

final class BaseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseFragment fragment;
    private final View view;

    private BaseLayoutListener(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(BaseFragment fragment, View view) {
        return new BaseLayoutListener(fragment, view);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // Example: a root height of 1920 px and a visible frame from top 0 to bottom 1100 gives
        // 820, which is above 500, so the keyboard counts as shown.
        int heightDiff = view.getRootView().getHeight() - (rect.bottom - rect.top);
        if (heightDiff > 500) {
            // rect.bottom is the lower edge of the visible frame.
            fragment.onKeyboardChanged(heightDiff, rect.bottom);
        } else {
            // Runs on every layout pass under the threshold, so it can be called repeatedly.
            fragment.onKeyboardHidden();
        }
    }
}
