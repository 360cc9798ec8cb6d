/*
 * Forwards a tap on a dialogue arrow row to the adapter's next-click listener. The listener is
 * read at click time, and a tap does nothing while none is set.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

final class ArrowClickListener implements View.OnClickListener {
    private final ChatDialogueAdapter adapter;

    private ArrowClickListener(ChatDialogueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.nextClickListener != null) {
            adapter.nextClickListener.onNextClick();
        }
    }

    public static View.OnClickListener create(ChatDialogueAdapter adapter) {
        return new ArrowClickListener(adapter);
    }
}
