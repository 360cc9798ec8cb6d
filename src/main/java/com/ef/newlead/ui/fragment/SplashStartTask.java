/*
 * A Runnable bound to one SplashFragmentES; each run starts a new explicit intent built from the
 * fragment's activity.
 */
package com.ef.newlead.ui.fragment;

import android.content.Intent;

import com.ef.newlead.ui.activity.LegalActivity;

/**
 * Opens LegalActivity, as the host's legal link does.
 */
final class SplashStartTask implements Runnable {
    private final SplashFragmentES fragment;

    private SplashStartTask(SplashFragmentES fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SplashFragmentES fragment) {
        return new SplashStartTask(fragment);
    }

    @Override
    public void run() {
        // getActivity() must be non-null, so the fragment has to be attached when this runs.
        fragment.startActivity(new Intent(fragment.getActivity(), LegalActivity.class));
    }
}
