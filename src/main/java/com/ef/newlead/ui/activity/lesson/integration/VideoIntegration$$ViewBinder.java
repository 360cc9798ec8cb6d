package com.ef.newlead.ui.activity.lesson.integration;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AutoSizeVideoView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * Binds only the video view. The control layout is created in code in setup, not found in the
 * layout.
 */
public class VideoIntegration$$ViewBinder<T extends VideoIntegration> implements ViewBinder<T> {
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new VideoIntegrationUnbinder<>(target, finder, source);
  }

  protected static class VideoIntegrationUnbinder<T extends VideoIntegration> implements Unbinder {
    protected T target;

    protected VideoIntegrationUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.video = finder.findRequiredViewAsType(source, R.id.video_dialogue_video, "field 'video'", AutoSizeVideoView.class);
    }
  }
}
