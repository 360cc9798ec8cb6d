/*
 * Binds eight views of a GuideOverviewAdapter.GuideUnitVH by id from a source and returns an
 * Unbinder that clears them again. The bind method passes its arguments to GuideUnitUnbinder,
 * whose constructor does every lookup. Its unbind sets the same eight fields back to null.
 */
package com.ef.newlead.ui.adapter;

import android.support.percent.PercentFrameLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class GuideOverviewAdapter$GuideUnitVH$$ViewBinder<T extends GuideOverviewAdapter.GuideUnitVH> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T guideUnitVH, Object source) {
        // The lookups happen in the unbinder's constructor, not here.
        return new GuideUnitUnbinder<>(guideUnitVH, viewFinder, source);
    }

    protected static class GuideUnitUnbinder<T extends GuideOverviewAdapter.GuideUnitVH> implements Unbinder {

        protected T target;

        protected GuideUnitUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws when the id is missing or the view has another type, naming the
            // field in the message; earlier fields stay assigned.
            target.tipImageView = finder.findRequiredViewAsType(source, R.id.tip_image_view, "field 'tipImageView'", ImageView.class);
            // imageParent must be a PercentFrameLayout from the percent support library.
            target.imageParent = finder.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", PercentFrameLayout.class);
            target.tipOrder = finder.findRequiredViewAsType(source, R.id.tip_order, "field 'tipOrder'", TextView.class);
            target.sentence = finder.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", FontTextView.class);
            target.sentenceTranslation = finder.findRequiredViewAsType(source, R.id.sentence_translation, "field 'sentenceTranslation'", TextView.class);
            target.toggle = finder.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", Button.class);
            target.audioItemParent = finder.findRequiredViewAsType(source, R.id.audio_item_parent, "field 'audioItemParent'", LinearLayout.class);
            // tipParent is typed only as ViewGroup, so any container is accepted.
            target.tipParent = finder.findRequiredViewAsType(source, R.id.tip_parent, "field 'tipParent'", ViewGroup.class);
        }

        @Override
        public void unbind() {
            // A second unbind throws, because target was already cleared.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tipImageView = null;
            target.imageParent = null;
            target.tipOrder = null;
            target.sentence = null;
            target.sentenceTranslation = null;
            target.toggle = null;
            target.audioItemParent = null;
            target.tipParent = null;

            // target is cleared only after the fields, so the guard above catches repeated calls.
            this.target = null;
        }
    }
}
