/*
 * Connects an AudioIntegration to its layout. bind returns an unbinder whose constructor finds the
 * image, control layout and dim views by id and stores them in the target's fields. Taps on the
 * image and on the control layout go to the target's onClick through debouncing listeners. The
 * unbinder keeps both clickable views so that unbind can detach their listeners. unbind then
 * clears the target's fields and its own reference, and a second call throws
 * IllegalStateException.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AudioControlLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class AudioIntegration$$ViewBinder<T extends AudioIntegration> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AudioIntegrationUnbinder<>(target, finder, source);
  }

  protected static class AudioIntegrationUnbinder<T extends AudioIntegration> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove this view's listener after the target's field has been
     * cleared.
     */
    private View imageClickView;

    private View controlClickView;

    protected AudioIntegrationUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.audio_image, "field 'imageView' and method 'onClick'");
      // The found view is then cast into the field, and that same view is the one
      // given the click listener.
      target.imageView = (ImageView) finder.castView(view, R.id.audio_image, "field 'imageView'");
      imageClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The control layout is handled the same way as the image: its listener also calls the same
      // onClick.
      view = finder.findRequiredView(source, R.id.audio_control_layout, "field 'audioControl' and method 'onClick'");
      target.audioControl = (AudioControlLayout) finder.castView(view, R.id.audio_control_layout, "field 'audioControl'");
      controlClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The dim view gets no click listener, so unbind only nulls its field.
      target.dimView = finder.findRequiredViewAsType(source, R.id.dimView, "field 'dimView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeat call fails here before it touches
      // any views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageView = null;
      target.audioControl = null;
      target.dimView = null;

      // The listeners are detached through the kept views, because the target's fields were nulled
      // just above.
      imageClickView.setOnClickListener(null);
      imageClickView = null;
      controlClickView.setOnClickListener(null);
      controlClickView = null;

      this.target = null;
    }
  }
}
