/*
 * Forwards any click to onNextClick on the AsrSentenceFragment that create captured.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

final class AsrSentenceClickListener implements View.OnClickListener {
    private final AsrSentenceFragment fragment;

    private AsrSentenceClickListener(AsrSentenceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; the clicked view is never
     * read.
     */
    public static View.OnClickListener create(AsrSentenceFragment fragment) {
        return new AsrSentenceClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Dismisses the page, as the host's page listener does.
        fragment.onNextClick();
    }
}
