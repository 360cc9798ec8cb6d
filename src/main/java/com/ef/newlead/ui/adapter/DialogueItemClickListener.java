/*
 * Handles a click on one dialogue row by passing the view and the position fixed at bind time to
 * the adapter's item-click listener, which is read from the adapter at the moment of the click.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

final class DialogueItemClickListener implements View.OnClickListener {

    private final DialogueAdapter adapter;
    private final int position;

    private DialogueItemClickListener(DialogueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(DialogueAdapter adapter, int position) {
        return new DialogueItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, position);
    }
}
