/*
 * Shows a still image as a MediaAdapter that has no playback. inflateLayout binds the views and
 * setSource loads the image into them. Every playback and navigation method here does nothing, and
 * getDuration reports 0.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.content.Context;
import android.net.Uri;
import android.support.percent.PercentFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.ASRProgressView;

import com.bumptech.glide.Glide;

public class ImageAdapter extends MediaAdapter {

    @BindView(R.id.audio_image) ImageView audioImage;
    @BindView(R.id.parentPanel) PercentFrameLayout parentPanel;
    @BindView(R.id.text_msg_view) ASRProgressView textMsgView;

    @Override
    public void inflateLayout(LinearLayout view_parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_layout_media_image, null);
        ButterKnife.bind(this, view);

        // Inserted at index 0, above any views already in the parent, at full width and wrapped
        // height.
        view_parent.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSource(Uri dataUri) {
        // The image comes from setSource, centre-cropped and shown without animation.
        Glide.with(context)
          .load(dataUri)
          .centerCrop()
          .dontAnimate()
          .into(audioImage);
    }

    @Override
    public void seekTo(int msec) {

    }

    @Override
    public void start2() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void pauseIfPlaying() {

    }

    @Override
    public void show() {

    }

    @Override
    public void release() {

    }

    @Override
    public int getDuration() {
        // Always returns 0. Nothing in this class invokes callback, so neither onPrepared nor
        // onCompletion fires for an image.
        return 0;
    }

    @Override
    public void setDirection(PlaybackView.Direction direction) {

    }

    /**
     * Unlike the other adapters, the constructor is protected, so only code in this package or a
     * subclass can create one.
     */
    protected ImageAdapter(Context context) {
        super(context);
    }
}
