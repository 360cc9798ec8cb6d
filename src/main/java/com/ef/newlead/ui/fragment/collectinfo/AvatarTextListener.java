/*
 * Wraps an AvatarFragment so that a clear event from a deletable text field calls the static
 * AvatarFragment.clearFamilyName with that fragment. Instances come only from create.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import com.ef.newlead.ui.widget.DeletableEditText;

final class AvatarTextListener implements DeletableEditText.OnClearListener {
    private final AvatarFragment fragment;

    private AvatarTextListener(AvatarFragment fragment) {
        this.fragment = fragment;
    }

    public static DeletableEditText.OnClearListener create(AvatarFragment fragment) {
        return new AvatarTextListener(fragment);
    }

    @Override
    public void onClear() {
        AvatarFragment.clearFamilyName(fragment);
    }
}
