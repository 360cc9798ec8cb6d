/*
 * A pass-through View.OnClickListener. create stores a handler, and onClick calls it with the same
 * view and adds no checks, so a null handler fails only when a click arrives.
 */
package com.ef.newlead.ui.fragment.score;

import android.view.View;

/**
 * Hands each click to the listener captured at creation.
 */
final class BaseScoreClickListener implements View.OnClickListener {
    private final View.OnClickListener handler;

    private BaseScoreClickListener(View.OnClickListener clickHandler) {
        handler = clickHandler;
    }

    public static View.OnClickListener create(View.OnClickListener clickHandler) {
        return new BaseScoreClickListener(clickHandler);
    }

    public void onClick(View view) {
        this.handler.onClick(view);
    }
}
