/*
 * Connects the passphrase fragment's fields and click handler to its layout, then releases them
 * again. bind returns a PassPhraseBinder. Its constructor first lets the base binding do its own
 * lookups, then looks up each required view by resource id and stores it in the target's fields.
 * unbind does the reverse: it calls the base unbind first, then clears these fields and detaches
 * the bottom-bar listener.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.ef.newlead.ui.widget.DeletableEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PassPhraseFragment$$ViewBinder<T extends PassPhraseFragment> extends BaseCollectInfoFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new PassPhraseBinder<>(target, finder, source);
    }

    protected static class PassPhraseBinder<T extends PassPhraseFragment> extends BaseCollectInfoFragment$$ViewBinder.Binding<T> {
        /**
         * Kept separately from target.bottomBar so that unbind can still reach the view to remove
         * its listener.
         */
        private View bottomBarView;

        protected PassPhraseBinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.progressView = finder.findRequiredViewAsType(source, R.id.passphrase_progress_view, "field 'progressView'", CheckProgressView.class);
            target.input = finder.findRequiredViewAsType(source, R.id.passphrase_input, "field 'input'", DeletableEditText.class);
            target.reInput = finder.findRequiredViewAsType(source, R.id.passphrase_re_input, "field 'reInput'", DeletableEditText.class);
            target.hint = finder.findRequiredViewAsType(source, R.id.passphrase_input_hint, "field 'hint'", TextView.class);
            // A single lookup serves both the field and the click listener, so the error
            // description names both uses.
            View view = finder.findRequiredView(source, R.id.passphrase_bottom_bar, "field 'bottomBar' and method 'onClick'");
            target.bottomBar = (RelativeLayout) finder.castView(view, R.id.passphrase_bottom_bar, "field 'bottomBar'");
            bottomBarView = view;
            // The debouncing listener drops clicks that repeat in quick succession and forwards
            // the rest to the fragment's onClick.
            bottomBarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick();
                }
            });
            target.next = finder.findRequiredViewAsType(source, R.id.passphrase_next, "field 'next'", TextView.class);
            target.title = finder.findRequiredViewAsType(source, R.id.passphrase_title, "field 'title'", TextView.class);
        }

        @Override
        public void unbind() {
            // A local copy of the target is taken before super.unbind, so the fields below can
            // still be cleared even if the base binding drops its own reference.
            T target = this.target;
            super.unbind();

            target.progressView = null;
            target.input = null;
            target.reInput = null;
            target.hint = null;
            target.bottomBar = null;
            target.next = null;
            target.title = null;

            // Removing the listener stops the view from holding a reference to the fragment
            // through the anonymous class.
            bottomBarView.setOnClickListener(null);
            bottomBarView = null;
        }
    }
}
