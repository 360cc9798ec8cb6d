package com.ef.newlead.ui.activity;

import android.graphics.Bitmap;

import unnamed.WebBitmapHelper;

/**
 * Stores each delivered bitmap in activity.sharableBitmap, replacing any earlier one.
 */
final class SharableWebBitmapCallback implements WebBitmapHelper.Callback {
    private final SharableWebViewActivity activity;

    private SharableWebBitmapCallback(SharableWebViewActivity activity) {
        this.activity = activity;
    }

    public static WebBitmapHelper.Callback create(SharableWebViewActivity activity) {
        return new SharableWebBitmapCallback(activity);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.sharableBitmap = bitmap;
    }
}
