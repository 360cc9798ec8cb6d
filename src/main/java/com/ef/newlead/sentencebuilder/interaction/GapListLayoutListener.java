package com.ef.newlead.sentencebuilder.interaction;

import android.view.ViewTreeObserver;

/**
 * Forwards every global layout pass to layoutListener until it is removed from the tree
 * observer.
 */
final class GapListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GapListSelectionContainer container;

    private GapListLayoutListener(GapListSelectionContainer container) {
        this.container = container;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(GapListSelectionContainer container) {
        return new GapListLayoutListener(container);
    }

    @Override
    public void onGlobalLayout() {
        container.layoutListener.onGlobalLayout();
    }
}
