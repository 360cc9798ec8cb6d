/*
 * Binds the six views of SplashFragmentES from its layout into the fragment's fields and, on
 * unbind, sets them back to null; no click listeners are attached here.
 */
package com.ef.newlead.ui.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class SplashFragmentES$$ViewBinder<T extends SplashFragmentES> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder bind = new SplashFragmentBinding<T>(target, finder, source);
        return bind;
    }

    protected static class SplashFragmentBinding<T extends SplashFragmentES> implements Unbinder {
        protected T target;

        /**
         * Every lookup is required and typed, so a missing id, or a view of another class, fails
         * binding with the quoted field description.
         */
        protected SplashFragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.appName = finder.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", FontTextView.class);
            target.appDescription = finder.findRequiredViewAsType(source, R.id.app_description, "field 'appDescription'", FontTextView.class);
            target.start = finder.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
            target.textWarning = finder.findRequiredViewAsType(source, R.id.text_warning, "field 'textWarning'", TextView.class);
            target.radioLinkage = finder.findRequiredViewAsType(source, R.id.radio_linkage, "field 'radioLinkage'", CheckBox.class);
            target.radioNotificationAccepted = finder.findRequiredViewAsType(source, R.id.radio_notification_accepted, "field 'radioNotificationAccepted'", CheckBox.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one nulls target at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this the fragment's view fields are null, so code running after unbinding must
            // not touch them.
            target.appName = null;
            target.appDescription = null;
            target.start = null;
            target.textWarning = null;
            target.radioLinkage = null;
            target.radioNotificationAccepted = null;

            this.target = null;
        }
    }
}
