/*
 * Runnable that sets the captured BannerActivity's action layout back to zero elevation through
 * lowerActionLayout; each create returns a new instance.
 */
package com.ef.newlead.ui.activity.banners;

final class BannerLowerTask implements Runnable{
    private final BannerActivity activity;

    private BannerLowerTask(BannerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(BannerActivity activity) {
        return new BannerLowerTask(activity);
    }

    @Override
    public void run() {
        BannerActivity.lowerActionLayout(activity);
    }
}
