/*
 * Stateless item click listener that hands every click to GapListSelectionContainer's static
 * defaultItemClickListener, which is read again on each click rather than stored.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.view.View;
import android.widget.AdapterView;

final class GapListNoOpClickListener implements AdapterView.OnItemClickListener {
    /**
     * Built once when the class loads; create always returns this same instance.
     */
    private static final GapListNoOpClickListener instance = new GapListNoOpClickListener();

    private GapListNoOpClickListener() {
    }

    public static AdapterView.OnItemClickListener create() {
        return instance;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        GapListSelectionContainer.defaultItemClickListener.onItemClick(adapterView, view, position, id);
    }
}
