/*
 * Callback that PlaceHolderFragment calls on attach. It replaces the contents of the
 * collect_info_fragment container in the attaching activity with one of two fragments: the
 * fragment given to create, or, when that was null, whatever CollectInfoActivity.nextFragment
 * returns at that moment. Instances are built only through create.
 */
package com.ef.newlead.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ef.newlead.ui.fragment.PlaceHolderFragment;
import android.support.v4.app.FragmentTransaction;
import com.ef.english24_7.R;
import unnamed.UiUtils;

/**
 * Shows the captured fragment, or CollectInfoActivity's next step when it is null, in the attaching
 * activity, like the placeholder task of CollectInfoActivity.showFragment.
 */
final class CollectInfoFragmentCallback implements PlaceHolderFragment.PlaceHolderAttachCallback {
    private final CollectInfoActivity activity;
    /**
     * May be null; null defers the choice of fragment to attach time.
     */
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
        // The transaction comes from the attaching activity's fragment manager, not from the
        // captured activity's.
        FragmentTransaction transaction =
                fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            UiUtils.setupSlideTransitions(fragment);
            transaction.replace(R.id.collect_info_fragment, fragment).commit();
        } else {
            // setupSlideTransitions is not applied on this path, and nextFragment is called afresh
            // on each attach.
            transaction.replace(R.id.collect_info_fragment, activity.nextFragment()).commit();
        }
    }
}
