package com.ef.newlead.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ef.newlead.ui.fragment.PlaceHolderFragment;

/**
 * Forwards the attach event to CollectInfoActivity.attachFragment with the activity and fragment
 * captured at creation, plus the attaching activity.
 */
final class CollectInfoFragmentCallback implements PlaceHolderFragment.PlaceHolderAttachCallback {
    private final CollectInfoActivity activity;
    private final Fragment fragment;

    private CollectInfoFragmentCallback(CollectInfoActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PlaceHolderFragment.PlaceHolderAttachCallback create(CollectInfoActivity activity, Fragment fragment) {
        return new CollectInfoFragmentCallback(activity, fragment);
    }

    @Override
    public void onAttach(FragmentActivity fragmentActivity) {
        CollectInfoActivity.attachFragment(activity, fragment, fragmentActivity);
    }
}
