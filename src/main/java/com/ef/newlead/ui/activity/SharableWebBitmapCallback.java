/*
 * ShareHelper callback that stores the delivered bitmap in the captured activity's sharableBitmap
 * field, replacing any earlier value. A null bitmap is stored as it is.
 */
package com.ef.newlead.ui.activity;

import android.graphics.Bitmap;

import unnamed.ShareHelper;

final class SharableWebBitmapCallback implements ShareHelper.BitmapCallback {
    private final SharableWebViewActivity activity;

    private SharableWebBitmapCallback(SharableWebViewActivity activity) {
        this.activity = activity;
    }

    public static ShareHelper.BitmapCallback create(SharableWebViewActivity activity) {
        return new SharableWebBitmapCallback(activity);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.sharableBitmap = bitmap;
    }
}
