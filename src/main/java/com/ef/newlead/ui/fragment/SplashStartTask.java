package com.ef.newlead.ui.fragment;

/**
 * Runnable that forwards to SplashFragmentES's static hook.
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
        SplashFragmentES.access$2100(fragment);
    }
}
