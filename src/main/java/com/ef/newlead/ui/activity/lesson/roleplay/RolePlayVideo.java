/*
 * Plays a video Uri in a role-play frame through an AutoSizeVideoView fitted with a locked,
 * invisible VideoControlLayout. inflate finds the view, and prepare must come after it: prepare
 * builds the controls, hands the host's progress, prepared and completion listeners to the view,
 * and sets the Uri. play starts only when the view exists, is not already playing and the host is
 * not externally paused. release clears the host reference.
 */
package com.ef.newlead.ui.activity.lesson.roleplay;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AutoSizeVideoView;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.lang.ref.WeakReference;

import unnamed.Logger;
import com.google.common.base.Preconditions;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;

/**
 * Wraps video for hosting in a role play.
 */
public class RolePlayVideo extends RolePlayMedia {
  private final Context context;
  private final Uri uri;
  private final WeakReference<RolePlayHost> host;
  private VideoControlLayout controls;
  private AutoSizeVideoView videoView;

  public RolePlayVideo(Context context, Uri uri, RolePlayHost host) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(uri);
    Preconditions.checkNotNull(host);
    this.context = context;
    this.uri = uri;
    this.host = new WeakReference<>(host);
  }

  @Override
  public void inflate(FrameLayout container) {
    View layout = LayoutInflater.from(context).inflate(R.layout.view_auto_video, container, true);
    videoView = (AutoSizeVideoView) layout.findViewById(R.id.video_role_video);
    Logger.debug(">>> video layout inflated");
  }

  @Override
  public void prepare() {
    controls = new VideoControlLayout(context);
    controls.setProgressListener(host.get().getControlListener());
    controls.centerControlParent(true);
    // The controls are attached but start hidden, locked and without a time display.
    controls.setVisibility(View.INVISIBLE);
    controls.setLockControls(true);
    controls.setTimeVisible(false);
    videoView.setControls(controls);
    videoView.setMeasureBasedOnAspectRatioEnabled(false);
    videoView.setOnPreparedListener(host.get().getPreparedListener());
    videoView.setScaleType(ScaleType.NONE);
    videoView.setOnCompletionListener(host.get().getCompletionListener());
    videoView.setVideoURI(uri);
  }

  @Override
  public void onHidden() {
    // controls is null until prepare has run, so a hide before then skips the resync.
    if (controls != null) {
      resyncPosition();
    }
  }

  private void resyncPosition() {
    // The view seeks one millisecond past its current position, for example from 5000 to 5001; at
    // position 0 nothing is sought.
    if (videoView.getCurrentPosition() > 0) {
      videoView.seekTo(videoView.getCurrentPosition() + 1);
    }
  }

  @Override
  public void pause() {
    videoView.pause();
    setPaused(true);
  }

  @Override
  public void play() {
    // If any guard fails, the call does nothing and the paused flag keeps its old value.
    if (videoView != null && !videoView.isPlaying() && !host.get().isExternallyPaused()) {
      videoView.start();
      setPaused(false);
    }
  }

  @Override
  public void release() {
    if (host != null) {
      host.clear();
    }
    videoView.release();
    controls.setProgressListener(null).setVisibilityListener(null).setSkipListener(null);
  }

  @Override
  public void seekTo(int duration) {
    videoView.seekTo(duration);
  }

  @Override
  public int getDuration() {
    return (int) videoView.getDuration();
  }

  @Override
  public void pauseIfPlaying() {
    // The paused flag changes only when playback was actually running.
    if (videoView.isPlaying()) {
      videoView.pause();
      setPaused(true);
    }
  }
}
