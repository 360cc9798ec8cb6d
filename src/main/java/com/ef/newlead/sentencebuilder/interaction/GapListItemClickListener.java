/*
 * Binds item clicks of a list to one GapListSelectionContainer, fixed when create builds the
 * listener; no click is filtered or changed here, so every decision about answers is made in the
 * container.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes item clicks to the bound container's onAnswerClicked, passing the click arguments
 * along.
 */
final class GapListItemClickListener implements AdapterView.OnItemClickListener {
    private final GapListSelectionContainer container;

    private GapListItemClickListener(GapListSelectionContainer container) {
        this.container = container;
    }

    /**
     * Returns the plain interface type, so callers do not depend on this class.
     */
    public static AdapterView.OnItemClickListener create(GapListSelectionContainer container) {
        return new GapListItemClickListener(container);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        container.onAnswerClicked(adapterView, view, position, id);
    }
}
