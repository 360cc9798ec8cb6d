/*
 * A DismissListener that, on dismiss, asks the LearnFragment to hide its vocabularyFragment using
 * the FragmentManager captured at creation.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.app.FragmentManager;

import unnamed.DismissListener;

final class LearnDismissListener implements DismissListener {
    private final LearnFragment fragment;
    private final FragmentManager manager;

    private LearnDismissListener(LearnFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    public static DismissListener create(LearnFragment fragment, FragmentManager manager) {
        return new LearnDismissListener(fragment, manager);
    }

    @Override
    public void onDismiss() {
        // vocabularyFragment is read at dismiss time, so this hides whichever instance the field
        // holds then, not one fixed at creation.
        fragment.hideVocabulary(fragment.vocabularyFragment, manager);
    }
}
