package com.ef.newlead.ui.activity;

import unnamed.ReadyListener;

/**
 * Starts the splash video of the captured activity when onReady fires.
 */
final class SplashStartCallback implements ReadyListener{
    private final SplashActivity activity;

    private SplashStartCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public static ReadyListener create(SplashActivity activity) {
        return new SplashStartCallback(activity);
    }

    @Override
    public void onReady() {
        activity.videoView.start();
    }
}
