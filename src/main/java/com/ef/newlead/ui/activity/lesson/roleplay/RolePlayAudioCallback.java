package com.ef.newlead.ui.activity.lesson.roleplay;

import unnamed.ReadyListener;

/**
 * This reads RolePlayAudio's package-visible host, audioControl and player directly, so it must
 * stay in this package.
 */
final class RolePlayAudioCallback implements ReadyListener {
  private final RolePlayAudio audio;

  private RolePlayAudioCallback(RolePlayAudio audio) {
    this.audio = audio;
  }

  public static ReadyListener create(RolePlayAudio audio) {
    return new RolePlayAudioCallback(audio);
  }

  @Override
  public void onReady() {
    // Forward the prepared event to the host and show the audio duration.
    audio.host.get().getPreparedListener().onPrepared();
    // The duration is read only once the player reports prepared, when it is known.
    audio.audioControl.setDuration(audio.player.getDuration());
  }
}
