/*
 * Extends the base activity binding for TemplateUnsupportedActivity. After ToolbarUnbinder binds
 * the shared views, the constructor looks up the required next view as a TextView, and unbind
 * clears it once the superclass has unbound.
 */
package com.ef.newlead.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

public class TemplateUnsupportedActivity$$ViewBinder<T extends TemplateUnsupportedActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, T target, Object source) {
        return new TemplateUnsupportedUnbinder(target, finder, source);
    }

    protected static class TemplateUnsupportedUnbinder<T extends TemplateUnsupportedActivity> extends ToolbarUnbinder<T> {

        protected TemplateUnsupportedUnbinder(T target, final butterknife.internal.Finder finder, Object source) {
            super(target, finder, source);
            target.next = finder.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
        }

        @Override
        public void unbind() {
            // Read into a local before super.unbind() so that next can still be cleared through
            // it.
            T target = this.target;
            super.unbind();

            target.next = null;
        }

    }
}
