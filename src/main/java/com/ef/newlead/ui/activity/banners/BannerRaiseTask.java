/*
 * Runnable that elevates the captured BannerActivity's action layout through raiseActionLayout;
 * each create returns a new instance.
 */
package com.ef.newlead.ui.activity.banners;

final class BannerRaiseTask implements Runnable{
    private final BannerActivity activity;

    private BannerRaiseTask(BannerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BannerActivity activity) {
        return new BannerRaiseTask(activity);
    }

    @Override
    public void run() {
        BannerActivity.raiseActionLayout(activity);
    }
}
