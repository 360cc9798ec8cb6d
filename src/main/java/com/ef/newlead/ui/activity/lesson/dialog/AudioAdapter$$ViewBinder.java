/*
 * Binds the audio adapter's three views from a source view and routes clicks on the audio control
 * layout to the adapter's onClick. bind creates an unbinder that does all the lookups at once.
 * unbind later nulls the fields and removes the click listener, and it may run only once.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ASRProgressView;
import com.ef.newlead.ui.widget.AudioControlLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class AudioAdapter$$ViewBinder<T extends AudioAdapter> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AudioAdapterUnbinder<>(target, finder, source);
  }

  protected static class AudioAdapterUnbinder<T extends AudioAdapter> implements Unbinder {
    protected T target;

    private View audioControlView;

    protected AudioAdapterUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This fails if the layout has no view with this id. The view is kept so that unbind can
      // remove its click listener.
      view = finder.findRequiredView(source, R.id.audio_control_layout, "field 'audioControl' and method 'onClick'");
      target.audioControl = (AudioControlLayout) finder.castView(view, R.id.audio_control_layout, "field 'audioControl'");
      audioControlView = view;
      // Butterknife's debouncing listener ignores rapid repeat clicks before it calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.image = finder.findRequiredViewAsType(source, R.id.audio_image, "field 'image'", ImageView.class);
      target.msgView = finder.findRequiredViewAsType(source, R.id.text_msg_view, "field 'msgView'", ASRProgressView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls target, so a second call throws; discard the unbinder after one
      // use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.audioControl = null;
      target.image = null;
      target.msgView = null;

      audioControlView.setOnClickListener(null);
      audioControlView = null;

      this.target = null;
    }
  }
}
