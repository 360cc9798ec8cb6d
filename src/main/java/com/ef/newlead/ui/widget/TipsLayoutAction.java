/*
 * An RxJava Action1 that, whatever value it is called with, calls TipsLayout.onClick with the
 * anchor view captured at creation. create returns it as a raw Action1.
 */
package com.ef.newlead.ui.widget;

import android.view.View;

import rx.functions.Action1;

/**
 * Ignores its argument and passes the anchor view to TipsLayout.onClick.
 */
final class TipsLayoutAction implements Action1 {
    private final TipsLayout layout;
    private final View anchorView;

    private TipsLayoutAction(TipsLayout layout, View anchorView) {
        this.layout = layout;
        this.anchorView = anchorView;
    }

    public static Action1 create(TipsLayout layout, View anchorView) {
        return new TipsLayoutAction(layout, anchorView);
    }

    @Override
    public void call(Object v) {
        layout.onClick(anchorView);
    }
}
