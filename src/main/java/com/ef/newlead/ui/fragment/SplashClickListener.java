/*
 * A click handler for an acceptance step: when the fragment reports acceptance, it stores it and
 * moves the activity on to collecting info; otherwise it shows the fragment's warning text.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

import com.ef.newlead.ui.activity.SplashActivity;

final class SplashClickListener implements View.OnClickListener {
    private final SplashFragmentES fragment;
    private final SplashActivity activity;

    private SplashClickListener(SplashFragmentES fragment, SplashActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashFragmentES fragment, SplashActivity activity) {
        return new SplashClickListener(fragment, activity);
    }

    @Override
    public void onClick(View view) {
        // Uses the captured fragment and activity; the clicked view is not needed.
        if (fragment.isAccepted()) {
            // Acceptance is stored before the activity moves on.
            fragment.saveAcceptance();
            activity.proceedToCollectInfo();
        } else {
            // The warning is only made visible here; nothing in this class hides it again.
            fragment.textWarning.setVisibility(View.VISIBLE);
        }
    }
}
