package com.ef.newlead.ui.fragment.storytell;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.view.RecordPermissionDeniedView;
import com.ef.newlead.ui.widget.DeletableEditText;

import unnamed.aw;
import unnamed.ax;

/**
 * Binds input, permissionDeniedWrapper and inputPanel by id; the ids and field types must match
 * both the layout and StoryInputFragment.
 */
public class StoryInputFragment$$ViewBinder<T extends StoryInputFragment> implements ax<T> {
    @Override
    public Unbinder a(aw finder, T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    protected static class ViewBinderUnbinder<T extends StoryInputFragment> implements Unbinder {
        protected T target;

        /**
         * Binding happens in the constructor, so creating the unbinder assigns the target's views.
         */
        protected ViewBinderUnbinder(T target, aw finder, Object source) {
            this.target = target;

            target.input = finder.b(source, R.id.tell_name_input, "field 'input'", DeletableEditText.class);
            target.permissionDeniedWrapper = finder.b(source, R.id.permission_denied_wrapper, "field 'permissionDeniedWrapper'", RecordPermissionDeniedView.class);
            target.inputPanel = finder.b(source, R.id.input_panel, "field 'inputPanel'", LinearLayout.class);
        }
    }
}
