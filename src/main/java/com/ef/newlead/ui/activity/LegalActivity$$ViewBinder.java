/*
 * Binds LegalActivity's views: the terms text, bottom bar, done button, the extra legal layout,
 * the warning text and two checkboxes. It does this on top of the toolbar views bound by the base
 * binder. The done button's view is kept in doneView so unbind can remove its click listener after
 * the activity's fields have been set to null. Every lookup is required, so the layout must
 * contain all of these ids.
 */
package com.ef.newlead.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LegalActivity$$ViewBinder<T extends LegalActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new LegalBinding<>(target, finder, source);
    }

    protected static class LegalBinding<T extends LegalActivity> extends BaseActivity$$ViewBinder.ToolbarUnbinder<T> {
        /**
         * Kept separately because target.done is set to null in unbind while the listener still
         * has to be removed from this view.
         */
        private View doneView;

        protected LegalBinding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.tv = finder.findRequiredViewAsType(source, R.id.logView, "field 'tv'", TextView.class);
            target.bottomBar = finder.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
            // One lookup serves both the field and the click handler. castView then checks that
            // the view is a TextView.
            View view = finder.findRequiredView(source, R.id.legal_done, "field 'done' and method 'onClick'");
            target.done = (TextView) finder.castView(view, R.id.legal_done, "field 'done'");
            doneView = view;
            // The debouncing listener lets rapid repeat taps through only once before passing the
            // click to the activity's onClick.
            doneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.legalLayout = finder.findRequiredViewAsType(source, R.id.legal_es_ext, "field 'legalLayout'", ViewGroup.class);
            target.textWarning = finder.findRequiredViewAsType(source, R.id.text_warning, "field 'textWarning'", FontTextView.class);
            target.linkage = finder.findRequiredViewAsType(source, R.id.radio_linkage, "field 'linkage'", CheckBox.class);
            target.notificationAccepted = finder.findRequiredViewAsType(source, R.id.radio_notification_accepted, "field 'notificationAccepted'", CheckBox.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind() so its fields can still be cleared
            // afterwards.
            T target = this.target;
            super.unbind();

            target.tv = null;
            target.bottomBar = null;
            target.done = null;
            target.legalLayout = null;
            target.textWarning = null;
            target.linkage = null;
            target.notificationAccepted = null;

            // Removing the listener stops the anonymous listener from holding a reference to the
            // activity after unbind.
            doneView.setOnClickListener(null);
            doneView = null;
        }
    }
}
