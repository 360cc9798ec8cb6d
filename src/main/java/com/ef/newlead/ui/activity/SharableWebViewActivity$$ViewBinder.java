/*
 * Connects SharableWebViewActivity to its layout. bind returns an unbinder whose constructor looks
 * up each required view in source, stores it in the activity's package-private fields, and wires
 * the back arrow and share icon to the activity's click methods. The unbinder keeps its own
 * references to the two clickable views so that unbind can detach their listeners after the
 * activity fields are nulled. Binding has to happen after the layout is set, because a missing id
 * makes the lookup fail.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public final class SharableWebViewActivity$$ViewBinder implements ViewBinder<SharableWebViewActivity> {

    @Override
    public Unbinder bind(final Finder finder, SharableWebViewActivity target, Object source) {
        return new BindingUnbinder(target, finder, source);
    }

    private static final class BindingUnbinder implements Unbinder {

        private SharableWebViewActivity target;

        private View arrowBackView;

        private View shareIconView;

        BindingUnbinder(SharableWebViewActivity target, Finder finder, Object source) {
            this.target = target;
            View view;
            view = finder.findRequiredView(source, R.id.arrow_back, "field 'arrowBack' and method 'onArrowBackClicked'");
            target.arrowBack = (ImageView) finder.castView(view, R.id.arrow_back, "field 'arrowBack'");
            arrowBackView = view;
            // DebouncingOnClickListener ignores a second click that arrives in quick succession,
            // so a rapid double tap calls onArrowBackClicked once.
            arrowBackView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onArrowBackClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'onShareIconClicked'");
            target.shareIcon = (ImageView) finder.castView(view, R.id.share_icon, "field 'shareIcon'");
            shareIconView = view;
            shareIconView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onShareIconClicked();
                }
            });
            // The remaining views have no click handlers, so they are only looked up as their
            // expected type and assigned.
            target.actionParentLayout = finder.findRequiredViewAsType(source, R.id.action_parent_layout, "field 'actionParentLayout'", FrameLayout.class);
            target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
            target.divider = finder.findRequiredView(source, R.id.line_divider, "field 'divider'");
            target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        }

        @Override
        public void unbind() {
            SharableWebViewActivity target = this.target;
            // A null target means unbind has already run, so a second call fails here instead of
            // touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.arrowBack = null;
            target.shareIcon = null;
            target.actionParentLayout = null;
            target.progressBar = null;
            target.divider = null;
            target.webview = null;

            // Listeners are removed before the view references are dropped, so the anonymous
            // listeners, which reach the activity, no longer hang off the views.
            arrowBackView.setOnClickListener(null);
            arrowBackView = null;
            shareIconView.setOnClickListener(null);
            shareIconView = null;

            this.target = null;
        }

    }
}
