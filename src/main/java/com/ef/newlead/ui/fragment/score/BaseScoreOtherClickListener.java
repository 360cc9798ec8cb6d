/*
 * Wraps another View.OnClickListener and forwards each click with the same view unchanged. It
 * behaves exactly as BaseScoreClickListener does, so either one can wrap a handler.
 */
package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Like BaseScoreClickListener: routes each click to the listener captured at creation.
 */
final class BaseScoreOtherClickListener implements View.OnClickListener {
    private final View.OnClickListener handler;

    private BaseScoreOtherClickListener(View.OnClickListener clickHandler) {
        handler = clickHandler;
    }

    public static View.OnClickListener create(View.OnClickListener clickHandler) {
        return new BaseScoreOtherClickListener(clickHandler);
    }

    public void onClick(View view) {
        this.handler.onClick(view);
    }
}
