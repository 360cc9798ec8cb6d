package com.ef.newlead.ui.widget;

import android.view.View;

/**
 * On click, hands the stored runnable and the clicked view to AtEFLayout.runAction.
 */
final class RunnableClickListener implements View.OnClickListener {
    private final Runnable runnable;

    private RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    public static View.OnClickListener create(Runnable runnable) {
        return new RunnableClickListener(runnable);
    }

    @Override
    public void onClick(View view) {
        AtEFLayout.runAction(runnable, view);
    }
}
