package com.ef.newlead.ui.activity;

import unnamed.CompletionListener;

/**
 * Restarts the splash video of the captured activity when onCompletion fires.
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
    public void onCompletion() {
        activity.videoView.restart();
    }
}
