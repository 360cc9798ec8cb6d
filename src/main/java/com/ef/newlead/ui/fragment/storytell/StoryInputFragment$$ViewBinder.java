/*
 * Butter Knife binding for StoryInputFragment. bind creates an unbinder whose constructor finds
 * the three required views in the source by id and assigns them to the fragment's fields, and it
 * fails if any view is missing or of the wrong type. unbind sets those fields to null and drops
 * the target.
 */
package com.ef.newlead.ui.fragment.storytell;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.RecordPermissionDeniedView;
import com.ef.newlead.ui.widget.DeletableEditText;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class StoryInputFragment$$ViewBinder<T extends StoryInputFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    protected static class ViewBinderUnbinder<T extends StoryInputFragment> implements Unbinder {
        protected T target;

        protected ViewBinderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.input = finder.findRequiredViewAsType(source, R.id.tell_name_input, "field 'input'", DeletableEditText.class);
            target.permissionDeniedWrapper = finder.findRequiredViewAsType(source, R.id.permission_denied_wrapper, "field 'permissionDeniedWrapper'", RecordPermissionDeniedView.class);
            target.inputPanel = finder.findRequiredViewAsType(source, R.id.input_panel, "field 'inputPanel'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target is cleared at the end of unbind, so a second call throws here instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.input = null;
            target.permissionDeniedWrapper = null;
            target.inputPanel = null;

            this.target = null;
        }
    }
}
