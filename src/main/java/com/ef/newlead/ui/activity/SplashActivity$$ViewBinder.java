/*
 * Binds SplashActivity's views on top of the bindings from BaseActivity$$ViewBinder. The
 * SplashUnbinder constructor first lets ToolbarUnbinder bind the shared views. It then looks up
 * each splash view by id, assigns it to the activity field, and attaches debounced click listeners
 * to the start text, the retry panel and the retry button. The three clickable views are also kept
 * in fields so unbind can remove their listeners after clearing the activity's fields. The type
 * parameter and the protected unbinder let a subclass of SplashActivity extend these bindings the
 * same way.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;

import butterknife.internal.DebouncingOnClickListener;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, T target, Object source) {
        return new SplashUnbinder(target, finder, source);
    }

    protected static class SplashUnbinder<T extends SplashActivity> extends ToolbarUnbinder<T> {

        private View retryButtonView;

        private View retryPanelView;

        private View startView;

        protected SplashUnbinder(T target, final butterknife.internal.Finder finder, Object source) {
            // The superclass binds first, so the toolbar views are in place before the splash
            // lookups, and a missing id in either step stops binding.
            super(target, finder, source);
            View view;
            view = finder.findRequiredView(source, R.id.splash_start, "field 'start' and method 'onClick'");
            target.start = (TextView) finder.castView(view, R.id.splash_start, "field 'start'");
            startView = view;
            startView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The clicked view is passed on so that onClick can switch on its id.
                    target.onClick(v);
                }
            });
            target.progress = finder.findRequiredViewAsType(source, R.id.splash_progress, "field 'progress'", ProgressBar.class);
            target.info = finder.findRequiredViewAsType(source, R.id.splash_info, "field 'info'", TextView.class);
            target.title = finder.findRequiredViewAsType(source, R.id.splash_title, "field 'title'", TextView.class);
            target.buttonWrapper = finder.findRequiredViewAsType(source, R.id.splash_button_wrapper, "field 'buttonWrapper'", RelativeLayout.class);
            // The retry panel and the retry button both call onRetry, so a tap on either one
            // starts the retry.
            view = finder.findRequiredView(source, R.id.retry_parent, "field 'retryPanel' and method 'onRetry'");
            target.retryPanel = (ViewGroup) finder.castView(view, R.id.retry_parent, "field 'retryPanel'");
            retryPanelView = view;
            retryPanelView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRetry(v);
                }
            });
            target.progressView = finder.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CheckProgressView.class);
            view = finder.findRequiredView(source, R.id.retry_button, "field 'retry' and method 'onRetry'");
            target.retry = (Button) finder.castView(view, R.id.retry_button, "field 'retry'");
            retryButtonView = view;
            retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRetry(v);
                }
            });
            target.legalTv = finder.findRequiredViewAsType(source, R.id.legal_tv, "field 'legalTv'", TextView.class);
            target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
            // checkBox, videoView and legalLayout are only looked up by type and assigned; the
            // activity attaches any listeners itself.
            target.checkBox = finder.findRequiredViewAsType(source, R.id.ck, "field 'checkBox'", CheckBox.class);
            target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
            target.legalLayout = finder.findRequiredViewAsType(source, R.id.legal_layout, "field 'legalLayout'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() so the splash fields can still
            // be cleared through it afterwards, whatever the superclass does with its own
            // reference.
            T target = this.target;
            super.unbind();

            target.start = null;
            target.progress = null;
            target.info = null;
            target.title = null;
            target.buttonWrapper = null;
            target.retryPanel = null;
            target.progressView = null;
            target.retry = null;
            target.legalTv = null;
            target.topLayout = null;
            target.checkBox = null;
            target.videoView = null;
            target.legalLayout = null;

            // Listeners come off before the references are dropped, so the views no longer reach
            // the activity through their click handlers.
            startView.setOnClickListener(null);
            startView = null;
            retryPanelView.setOnClickListener(null);
            retryPanelView = null;
            retryButtonView.setOnClickListener(null);
            retryButtonView = null;
        }

    }
}
