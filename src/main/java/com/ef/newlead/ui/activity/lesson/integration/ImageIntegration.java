/*
 * Shows a still image with an optional caption and top icon in place of playable media. inflate2
 * must run before setIconDrawable, getTextView or setup, because they use the bound views.
 * setSource and setCaption only store values, and setup applies them: it loads the image
 * centre-cropped with Glide and sets the caption text. setHidden, setVisible, hide and release do
 * nothing here.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.VideoControlLayout;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;

public class ImageIntegration extends IntegrationBase {

    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(android.support.v4.R.id.text)
    TextView text;

    @BindView(R.id.dimView)
    View dimView;

    private String caption;

    private Uri source;

    public ImageIntegration(Context context,
                            IntegrationCallback callback,
                            VideoControlLayout.VisibilityListener visibilityListener,
                            VideoControlLayout.ProgressListener progressListener,
                            VideoControlLayout.PlaybackStateListener stateListener,
                            String title) {
        super(context, callback, visibilityListener, progressListener, stateListener, title);
    }

    /**
     * Returns this so calls can be chained; the caption only appears when setup runs.
     */
    public ImageIntegration setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public void setIconDrawable(Drawable d) {
        float density = context.getResources().getDisplayMetrics().density;
        // setCompoundDrawables needs bounds to be set. They are the intrinsic size times screen
        // density, so a 24x24 drawable at density 2.0 is drawn at 48x48, above the text.
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * density), (int) (d.getIntrinsicHeight() * density));
        text.setCompoundDrawables(null, d, null, null);
    }

    public TextView getTextView() {
        return text;
    }


    @Override
    public void inflate2(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_image_frame, parent, true);
        ButterKnife.bind(this, parent);
    }

    @Override
    public void setup() {
        // With no source stored, nothing is loaded and the image view keeps whatever the layout
        // gives it.
        if (source != null) {
            Glide.with(context)
                    .load(source)
                    .centerCrop()
                    .into(imageView);
        }

        // A null caption leaves the text from the layout unchanged.
        if (caption != null) {
            text.setText(caption);
        }
    }

    @Override
    public void setHidden(boolean hide) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void setSource(Uri source) {
        // A null argument is rejected here with NullPointerException. setup's null check therefore
        // only matters when setSource was never called.
        Preconditions.checkNotNull(source);
        this.source = source;
    }

    @Override
    public void release() {
        // NOOP
    }

}
