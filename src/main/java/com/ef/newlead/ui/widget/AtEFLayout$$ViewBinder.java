/*
 * Binds AtEFLayout's category, image, title, description and submit button fields to views under
 * the source by id, and sets all five to null on unbind, after which the unbinder cannot be used
 * again.
 */
package com.ef.newlead.ui.widget;

import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AtEFLayout$$ViewBinder<T extends AtEFLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AtEFLayoutUnbinder<>(target, finder, source);
  }

  protected static class AtEFLayoutUnbinder<T extends AtEFLayout> implements Unbinder {
    protected T target;

    protected AtEFLayoutUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textCategory = finder.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
      target.imageBody = finder.findRequiredViewAsType(source, R.id.image_body, "field 'imageBody'", RoundedImageView.class);
      // The title is looked up by android.support.v4.R.id.title rather than by the app's own R, so
      // the inflated layout must give that view that id.
      target.title = finder.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
      target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
      target.submitBtn = finder.findRequiredViewAsType(source, R.id.submit_appointment, "field 'submitBtn'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind; target is set to null only after every field has been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textCategory = null;
      target.imageBody = null;
      target.title = null;
      target.description = null;
      target.submitBtn = null;

      this.target = null;
    }
  }
}
