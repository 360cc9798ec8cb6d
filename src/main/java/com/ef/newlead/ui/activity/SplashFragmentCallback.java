package com.ef.newlead.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.ef.english24_7.R;
import com.ef.newlead.ui.fragment.PlaceHolderFragment;
import com.ef.newlead.ui.fragment.SplashFragmentES;

/**
 * Once attached, slides SplashFragmentES into the captured SplashActivity through that activity's
 * own fragment manager; the attaching activity is not used.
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
        SplashFragmentES es = new SplashFragmentES();
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.push_left_out).add(R.id.top_layout, es).commit();
    }
}
