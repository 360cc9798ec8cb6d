/*
 * Looks up the image adapter's image, percent panel and message views in a source view and stores
 * them on the adapter; unbind nulls them again. No click listeners are attached, so unbinding only
 * clears the fields.
 */
package com.ef.newlead.ui.activity.lesson.dialog;

import android.support.percent.PercentFrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ASRProgressView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ImageAdapter$$ViewBinder<T extends ImageAdapter> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ImageAdapterUnbinder<>(target, finder, source);
  }

  protected static class ImageAdapterUnbinder<T extends ImageAdapter> implements Unbinder {
    protected T target;

    protected ImageAdapterUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or the view has a different type.
      target.audioImage = finder.findRequiredViewAsType(source, R.id.audio_image, "field 'audioImage'", ImageView.class);
      target.parentPanel = finder.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", PercentFrameLayout.class);
      target.textMsgView = finder.findRequiredViewAsType(source, R.id.text_msg_view, "field 'textMsgView'", ASRProgressView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first call nulls target, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.audioImage = null;
      target.parentPanel = null;
      target.textMsgView = null;

      this.target = null;
    }
  }
}
