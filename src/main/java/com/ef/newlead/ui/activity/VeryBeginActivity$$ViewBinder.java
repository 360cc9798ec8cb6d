/*
 * ButterKnife binder for VeryBeginActivity. bind returns a VeryBeginBinding whose constructor
 * finds the image view, the update-failure container and the progress view in source and stores
 * them in the activity's fields.
 */
package com.ef.newlead.ui.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class VeryBeginActivity$$ViewBinder<T extends VeryBeginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new VeryBeginBinding<>(target, finder, source);
  }

  protected static class VeryBeginBinding<T extends VeryBeginActivity> implements Unbinder {
    protected T target;

    protected VeryBeginBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the layout or has another view
      // type, so a layout change breaks binding at startup.
      target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
      target.updateFailureWrapper = finder.findRequiredViewAsType(source, R.id.update_failure_wrapper, "field 'updateFailureWrapper'", ViewGroup.class);
      target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CheckProgressView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageView = null;
      target.updateFailureWrapper = null;
      target.progressView = null;

      // Clearing target is what makes any later unbind call fail.
      this.target = null;
    }
  }
}
