/*
 * Finds the image, text and dim views of an ImageIntegration by id and stores them in its fields.
 * None of them get listeners, so unbind only nulls the three fields and its target reference. A
 * second unbind throws IllegalStateException.
 */
package com.ef.newlead.ui.activity.lesson.integration;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ImageIntegration$$ViewBinder<T extends ImageIntegration> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ImageIntegrationUnbinder<>(target, finder, source);
  }

  protected static class ImageIntegrationUnbinder<T extends ImageIntegration> implements Unbinder {
    protected T target;

    protected ImageIntegrationUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
      // The text view is looked up with the text id from the support library's R class, not the
      // app's own R.
      target.text = finder.findRequiredViewAsType(source, android.support.v4.R.id.text, "field 'text'", TextView.class);
      target.dimView = finder.findRequiredView(source, R.id.dimView, "field 'dimView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageView = null;
      target.text = null;
      target.dimView = null;

      this.target = null;
    }
  }
}
