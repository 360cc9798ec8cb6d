/*
 * Binds the web view and progress bar of the live chat screen, and clears them on unbind, on top
 * of the toolbar bindings handled by the parent binder.
 */
package com.ef.newlead.ui.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;

public class LiveChatActivity$$ViewBinder<T extends LiveChatActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViews<T>(target, finder, source);
  }

  protected static class BoundViews<T extends LiveChatActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
    protected BoundViews(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails and quotes the field name when a view is missing or has
      // another type, so the layout ids must match these fields.
      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind(), so the fields below can still be
      // cleared whatever the parent does with its own reference.
      T target = this.target;
      super.unbind();

      target.webview = null;
      target.progressBar = null;
    }
  }
}
