/*
 * Binds the video view of a VideoIntegration by id into its video field and clears that field on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AutoSizeVideoView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class VideoIntegration$$ViewBinder<T extends VideoIntegration> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new VideoIntegrationUnbinder<>(target, finder, source);
  }

  protected static class VideoIntegrationUnbinder<T extends VideoIntegration> implements Unbinder {
    protected T target;

    protected VideoIntegrationUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Binding fails if the id is missing from the source or the view there is not an
      // AutoSizeVideoView.
      target.video = finder.findRequiredViewAsType(source, R.id.video_dialogue_video, "field 'video'", AutoSizeVideoView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.video = null;

      this.target = null;
    }
  }
}
