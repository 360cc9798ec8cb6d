package com.ef.newlead.ui.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

/**
 * The activity fields must not be private because the binding assigns them directly.
 */
public class VeryBeginActivity$$ViewBinder<T extends VeryBeginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new VeryBeginBinding<>(target, finder, source);
  }

  protected static class VeryBeginBinding<T extends VeryBeginActivity> implements Unbinder {
    protected T target;

    protected VeryBeginBinding(T target, ViewFinder finder, Object source) {
      this.target = target;

      // The string names the field for messages when a view with this id is not found.
      target.imageView = finder.findRequiredView(source, R.id.imageView, "field 'imageView'", ImageView.class);
      target.updateFailureWrapper = finder.findRequiredView(source, R.id.update_failure_wrapper, "field 'updateFailureWrapper'", ViewGroup.class);
      target.progressView = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'", CheckProgressView.class);
    }
  }
}
