/*
 * Holds the AgeFragment passed to the static create factory. Each selection the flow adapter
 * reports triggers a re-check of the next button, and no selection data is passed along.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.ui.widget.flowview.FlowAdapter;

/**
 * Forwards flow selections to AgeFragment.updateNextButton on the given fragment.
 */
final class AgeSelectionListener implements FlowAdapter.OnSelectListener {
    private final AgeFragment fragment;

    private AgeSelectionListener(AgeFragment fragment) {
        this.fragment = fragment;
    }

    public static FlowAdapter.OnSelectListener create(AgeFragment fragment) {
        return new AgeSelectionListener(fragment);
    }

    @Override
    public void onSelected() {
        fragment.updateNextButton();
    }
}
