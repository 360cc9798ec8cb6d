/*
 * Exomedia video view that loads URI and resource-id previews with Glide into the inherited
 * previewImageView, centre-cropped and without animation. Bitmap and drawable previews go to the
 * superclass unchanged. The preview listener reference is dropped when the view leaves its window.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import com.bumptech.glide.Glide;

public class AutoSizeVideoView extends VideoView {
    private PreviewListener previewListener;

    public AutoSizeVideoView(Context context) {
        super(context);
    }

    public AutoSizeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detaches, so the view holds no listener once it is off the
        // window.
        previewListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setPreviewImage(Bitmap preview) {
        super.setPreviewImage(preview);
    }

    @Override
    public void setPreviewImage(Drawable preview) {
        super.setPreviewImage(preview);
    }

    /**
     * URI previews skip the superclass and are loaded through Glide into previewImageView, centre-cropped
     * with animation off.
     */
    @Override
    public void setPreviewImage(Uri uri) {
        // Each call starts a new Glide load into the same ImageView, which replaces any load still
        // pending for that view.
        Glide.with(getContext())
                .load(uri)
                .centerCrop()
                .dontAnimate()
                .into(previewImageView);
    }

    @Override
    public void setPreviewImage(int resourceId) {
        // Resource previews take the same Glide path as URIs: centre-cropped, no animation.
        Glide.with(getContext())
                .load(resourceId)
                .centerCrop()
                .dontAnimate()
                .into(previewImageView);
    }

    public interface PreviewListener {
    }
}
