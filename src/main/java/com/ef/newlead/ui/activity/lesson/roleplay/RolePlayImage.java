/*
 * Shows a still image where audio or video would otherwise play. inflate adds a full-size
 * ImageView, prepare sets a default drawable, and loadImage replaces it from a URL. The playback
 * methods do nothing, and isStatic returns true so callers can tell this case apart.
 */
package com.ef.newlead.ui.activity.lesson.roleplay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ef.english24_7.R;

import unnamed.AppUtils;

public class RolePlayImage extends RolePlayMedia {
  private final Context context;
  private ImageView imageView;

  public RolePlayImage(Context context) {
    this.context = context;
  }

  @Override
  public void inflate(FrameLayout container) {
    imageView = new ImageView(context);
    // FIT_XY stretches the image to fill the container, whatever its aspect ratio.
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  public void prepare() {
    imageView.setImageResource(R.drawable.video_img);
  }

  @Override
  public void pause() {
    // Purposely empty
  }

  @Override
  public void play() {
    // Purposely empty
  }

  @Override
  public void release() {
    // Purposely empty
  }

  @Override
  public void seekTo(int duration) {
    // Purposely empty
  }

  @Override
  public int getDuration() {
    // An image has no timeline, so it always reports a duration of 0.
    return 0;
  }

  @Override
  public boolean isStatic() {
    return true;
  }

  @Override
  public void pauseIfPlaying() {
    // Purposely empty
  }

  @Override
  public void loadImage(String url) {
    AppUtils.load(context, imageView, url);
  }
}
