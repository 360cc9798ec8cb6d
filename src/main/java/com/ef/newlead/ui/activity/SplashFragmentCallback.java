package com.ef.newlead.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.ef.newlead.ui.fragment.PlaceHolderFragment;

/**
 * Forwards the attach event to SplashActivity.onFragmentAttached with the captured activity and
 * the attaching one.
 */
final class SplashFragmentCallback implements PlaceHolderFragment.PlaceHolderAttachCallback {
    private final SplashActivity activity;

    private SplashFragmentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public static PlaceHolderFragment.PlaceHolderAttachCallback create(SplashActivity activity) {
        return new SplashFragmentCallback(activity);
    }

    @Override
    public void onAttach(FragmentActivity fragmentActivity) {
        SplashActivity.onFragmentAttached(activity, fragmentActivity);
    }
}
