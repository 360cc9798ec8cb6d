/*
 * Forwards a tap on a dialogue row's next button to the adapter's next-click listener. The
 * listener is read at click time, so taps do nothing while it is null.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {
    private final ChatDialogueAdapter adapter;

    private NextButtonClickListener(ChatDialogueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.nextClickListener != null) {
            adapter.nextClickListener.onNextClick();
        }
    }

    public static View.OnClickListener create(ChatDialogueAdapter adapter) {
        return new NextButtonClickListener(adapter);
    }
}
