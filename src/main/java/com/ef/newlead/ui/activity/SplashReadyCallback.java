package com.ef.newlead.ui.activity;

import unnamed.CompletionListener;

/**
 * Runs SplashActivity.onSplashComplete for the captured activity when onComplete fires.
 */
final class SplashReadyCallback implements CompletionListener{
    private final SplashActivity activity;

    private SplashReadyCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public static CompletionListener create(SplashActivity activity) {
        return new SplashReadyCallback(activity);
    }

    @Override
    public void onComplete() {
        SplashActivity.onSplashComplete(activity);
    }
}
