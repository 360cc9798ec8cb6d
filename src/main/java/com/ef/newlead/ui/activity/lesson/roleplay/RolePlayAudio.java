/*
 * Plays one audio Uri inside a role-play frame, showing a cover image above an AudioControlLayout
 * that drives an AudioPlayer. The host calls inflate first, which binds imageView and
 * audioControl. Then it calls prepare, which builds the player, wires the host's progress and
 * completion listeners and a RolePlayAudioCallback into it, and sets the data source. play, pause,
 * seekTo and getDuration all go through that player, so prepare must have run before them. When
 * the player reports ready, the callback forwards this to the host and shows the duration on the
 * controls.
 */
package com.ef.newlead.ui.activity.lesson.roleplay;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AudioControlLayout;

import java.lang.ref.WeakReference;

import unnamed.AudioPlayer;
import unnamed.AudioSource;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.PlaybackOptions;
import com.google.common.base.Preconditions;

/**
 * Wraps audio for hosting in a role play.
 */
public class RolePlayAudio extends RolePlayMedia {
  /**
   * Held weakly and emptied in release, so host.get() returns null from then on.
   */
  final WeakReference<RolePlayHost> host;
  AudioPlayer player;
  @BindView(R.id.audio_image) ImageView imageView;
  @BindView(R.id.audio_control) AudioControlLayout audioControl;
  private final Context context;
  private final Uri uri;

  public RolePlayAudio(Context context, Uri uri, RolePlayHost host) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(uri);
    Preconditions.checkNotNull(host);
    this.context = context;
    this.uri = uri;
    this.host = new WeakReference<>(host);
  }

  @Override
  public void inflate(FrameLayout container) {
    View layout = LayoutInflater.from(context).inflate(R.layout.view_audio_frame, container, true);
    ButterKnife.bind(this, layout);
    Logger.debug(">>> audio layout inflated");
  }

  @Override
  public void prepare() {
    player = new AudioPlayer(context);
    player.setStreamType(AudioManager.STREAM_MUSIC);
    // The controls take the player as their controller, so the same player instance backs both the
    // buttons and this class's own calls.
    audioControl.setController(player)
        .setLockControls(true)
        .setTimeVisible(false)
        .setProgressListener(host.get().getControlListener());
    PlaybackOptions playbackOptions = new PlaybackOptions(new PlaybackOptions.PlaybackListener() {
      @Override
      public boolean shouldContinue(long position) {
        return true;
      }

      @Override
      public void onError(AudioSource source, Exception exception) {
      }

      @Override
      public void onStopped() {
      }
    });
    playbackOptions.setNotifiedPrepared(true);
    playbackOptions.setNotifiedCompleted(true);
    playbackOptions.setCompletionListener(host.get().getCompletionListener());
    // The ready callback reads player and audioControl from this object, so both are assigned
    // before playback can become ready.
    playbackOptions.setReadyListener(RolePlayAudioCallback.create(this));
    player.setOptions(playbackOptions);
    player.setDataSource(uri);
    // The bundled drawable shows first, and AppUtils.load then loads the host's image URL into the
    // same view.
    imageView.setImageResource(R.drawable.bg_lesson);
    AppUtils.load(context, imageView, host.get().getImageUrl());
  }

  @Override
  public void pause() {
    player.pause();
    audioControl.updatePlaybackState(false);
    setPaused(true);
  }

  @Override
  public void play() {
    player.start();
    audioControl.updatePlaybackState(true);
    setPaused(false);
  }

  @Override
  public void release() {
    if (host != null) {
      host.clear();
    }
    audioControl.updatePlaybackState(false);
    player.release();
    audioControl.setProgressListener(null).setVisibilityListener(null).setSkipListener(null);
  }

  @Override
  public void seekTo(int duration) {
    // The argument is a position in milliseconds, widened to long for the player and mirrored on
    // the controls.
    player.seekTo((long) duration);
    audioControl.setPosition(duration);
  }

  @Override
  public int getDuration() {
    return (int) player.getDuration();
  }

  @Override
  public void pauseIfPlaying() {
    // Unlike the video version, this does not check whether the player is playing, so the paused
    // flag is set in every case.
    player.pause();
    audioControl.updatePlaybackState(false);
    setPaused(true);
  }

  @Override
  public void loadImage(String url) {
    AppUtils.load(context, imageView, url, false);
  }
}
