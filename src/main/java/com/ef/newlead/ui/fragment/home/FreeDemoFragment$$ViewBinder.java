/*
 * Looks up the fragment's freedemo_layout view through the Butter Knife Finder, stores it in the
 * fragment's layout field, and hands back an unbinder that nulls that field again. The lookup
 * happens inside the unbinder's constructor, so binding and unbinder creation are one step.
 */
package com.ef.newlead.ui.fragment.home;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FreeDemoFragment$$ViewBinder<T extends FreeDemoFragment>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T target, Object component) {
        // The required-view lookup runs in this constructor, so a missing view fails here rather
        // than when the field is first used.
        return new ViewBinderUnbinder(target, viewFinder, component);
    }

    protected static class ViewBinderUnbinder<T extends FreeDemoFragment>
            implements Unbinder {
        protected T target;

        protected ViewBinderUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            View view;

            view = finder.findRequiredViewAsType(source, R.id.freedemo_layout,
                    "field 'layout'", ConstraintLayout.class);

            target.layout = (ConstraintLayout) view;
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is cleared at the end, so a second unbind finds null and throws; each
            // binding can be cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.layout = null;

            this.target = null;
        }
    }
}
