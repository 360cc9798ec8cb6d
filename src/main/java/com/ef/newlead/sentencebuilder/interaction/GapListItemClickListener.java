package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes item clicks to the static handler, passing the bound container along with the click
 * arguments.
 */
final class GapListItemClickListener implements AdapterView.OnItemClickListener {
    private final GapListSelectionContainer container;

    private GapListItemClickListener(GapListSelectionContainer container) {
        this.container = container;
    }

    public static AdapterView.OnItemClickListener create(GapListSelectionContainer container) {
        return new GapListItemClickListener(container);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        GapListSelectionContainer.handleItemClick(container, adapterView, view, position, id);
    }
}
