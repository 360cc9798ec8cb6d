package com.ef.newlead.ui.widget;

import android.view.View;

import unnamed.bst;

/**
 * Casts its argument to Void and passes it, with the anchor view, to TipsLayout.onTipAction.
 */
final class TipsLayoutAction implements bst {
    private final TipsLayout layout;
    private final View anchorView;

    private TipsLayoutAction(TipsLayout layout, View anchorView) {
        this.layout = layout;
        this.anchorView = anchorView;
    }

    public static bst create(TipsLayout layout, View anchorView) {
        return new TipsLayoutAction(layout, anchorView);
    }

    @Override
    public void call(Object v) {
        TipsLayout.onTipAction(layout, anchorView, (Void) v);
    }
}
