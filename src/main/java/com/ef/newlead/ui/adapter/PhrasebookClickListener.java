/*
 * Handles a click on a phrasebook item by passing the item and the position it was created with to
 * the adapter's phrasebook listener, if one is set at the moment of the click. PhrasebookAdapter
 * builds a new one on each loading-bar tap, using the row's current position.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

import com.ef.newlead.data.model.databean.Phrasebook;

final class PhrasebookClickListener implements View.OnClickListener {

    private final PhrasebookAdapter adapter;
    private final Phrasebook phrasebook;
    private final int position;

    private PhrasebookClickListener(PhrasebookAdapter adapter, Phrasebook phrasebook, int position) {
        this.adapter = adapter;
        this.phrasebook = phrasebook;
        this.position = position;
    }

    public static View.OnClickListener create(PhrasebookAdapter adapter, Phrasebook phrasebook, int position) {
        return new PhrasebookClickListener(adapter, phrasebook, position);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhrasebookClick(phrasebook, position);
        }
    }
}
