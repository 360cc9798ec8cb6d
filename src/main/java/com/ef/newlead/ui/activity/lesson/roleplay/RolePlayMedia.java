package com.ef.newlead.ui.activity.lesson.roleplay;

import android.widget.FrameLayout;

/**
 * Wraps some media for hosting in a role play.
 */
public abstract class RolePlayMedia {
  /**
   * Only reflects what subclasses last passed to setPaused(); nothing here reads the real player
   * state.
   */
  protected boolean paused;

  public boolean isPaused() {
    return paused;
  }

  /**
   * Returns this so calls can be chained.
   */
  public RolePlayMedia setPaused(boolean paused) {
    this.paused = paused;
    return this;
  }

  public abstract void prepare();

  public abstract void seekTo(int duration);

  public abstract void inflate(FrameLayout container);

  public abstract void pause();

  public abstract void play();

  public abstract void release();

  public abstract int getDuration();

  public abstract void pauseIfPlaying();

  /**
   * Video instances override this to resync the player position.
   */
  public void onHidden() {
    // no-op
  }

  public void loadImage(String url) {
    // no-op
  }

  public boolean isStatic() {
    return false;
  }

  /**
   * None of the media here report a pending seek: their seekTo takes effect before the next
   * progress update, so a progress report never belongs to the position before the seek.
   */
  public boolean isSeeking() {
    return false;
  }
}
