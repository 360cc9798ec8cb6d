/*
 * A DismissListener that removes TryFragment's current asrFragment through the FragmentManager
 * captured at creation.
 */
package com.ef.newlead.ui.fragment;

import android.support.v4.app.FragmentManager;

import unnamed.DismissListener;

final class TryDismissListener implements DismissListener {
    private final TryFragment fragment;
    private final FragmentManager manager;

    private TryDismissListener(TryFragment fragment, FragmentManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    public static DismissListener create(TryFragment fragment, FragmentManager manager) {
        return new TryDismissListener(fragment, manager);
    }

    @Override
    public void onDismiss() {
        // The field is read at dismiss time, and hideAsrFragment also clears the fragment's
        // showing flag.
        fragment.hideAsrFragment(fragment.asrFragment, manager);
    }
}
