/*
 * Connects MultipleSelectionAsrTipsFragment to its inflated layout. bind creates a binding object
 * that looks up the tips text, the confirm button and the card root by id. It stores them into the
 * fragment's fields and attaches click listeners that forward to the fragment's two click
 * handlers. The returned Unbinder undoes all of this once, clearing the fields and removing the
 * listeners.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.SpacingTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class MultipleSelectionAsrTipsFragment$$ViewBinder<T extends MultipleSelectionAsrTipsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder bind = new MultipleSelectionAsrTipsBinding<T>(target, finder, source);
        return bind;
    }

    /**
     * Keeps the target and the two clickable views, because unbind must still reach those views to
     * remove their listeners after it has nulled the fragment's own fields.
     */
    protected static class MultipleSelectionAsrTipsBinding<T extends MultipleSelectionAsrTipsFragment> implements Unbinder {
        protected T target;
        private View confirmView;
        private View cardRootView;

        protected MultipleSelectionAsrTipsBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tipsText = finder.findRequiredViewAsType(source, R.id.tips_text, "field 'tipsText'", TextView.class);
            // One lookup serves both the typed field and the click listener, so the description
            // names both. If the view is missing, the required lookup fails with that text instead
            // of returning null.
            view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
            target.confirm = (SpacingTextView) finder.castView(view, R.id.confirm, "field 'confirm'");
            confirmView = view;
            // DebouncingOnClickListener drops rapid repeated taps, so onViewClicked runs once for
            // a quick burst of taps.
            confirmView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.card_root_layout, "field 'cardRootLayout' and method 'onTopViewClicked'");
            target.cardRootLayout = (FrameLayout) finder.castView(view, R.id.card_root_layout, "field 'cardRootLayout'");
            cardRootView = view;
            cardRootView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onTopViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so a second call lands here and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tipsText = null;
            target.confirm = null;
            target.cardRootLayout = null;

            confirmView.setOnClickListener(null);
            confirmView = null;
            cardRootView.setOnClickListener(null);
            cardRootView = null;

            this.target = null;
        }
    }
}
