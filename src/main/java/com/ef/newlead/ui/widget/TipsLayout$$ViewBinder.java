/*
 * Fills the three annotated view fields of a TipsLayout from ids in its inflated layout and
 * returns an Unbinder that later sets them back to null. All lookups run eagerly in the Unbinder
 * constructor, so the layout must already contain each id when bind() is called.
 */
package com.ef.newlead.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TipsLayout$$ViewBinder implements ViewBinder<TipsLayout> {
    @Override public Unbinder bind(Finder finder, final TipsLayout target, Object source) {
        return new TipsLayoutUnbinder(target,finder, source);
    }

    private static final class TipsLayoutUnbinder implements Unbinder
    {
        private TipsLayout target;
        TipsLayoutUnbinder(TipsLayout target, Finder finder, Object source)
        {
            this.target = target;
            // findRequiredViewAsType fails when the id is absent or has another type, and the
            // quoted text names the field in that failure.
            target.tipsImageLessonType = finder.findRequiredViewAsType(source, R.id.tips_image_lesson_type, "field 'tipsImageLessonType'", ImageView.class);
            target.tipsTypeText = finder.findRequiredViewAsType(source, R.id.tips_type_text, "field 'tipsTypeText'", FontTextView.class);
            target.tipsParent = finder.findRequiredViewAsType(source, R.id.tips_parent, "field 'tipsParent'", LinearLayout.class);
        }

        @Override public void unbind()
        {
            TipsLayout target = this.target;
            // target is nulled at the end of unbind(), so a second call throws here instead of
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tipsImageLessonType = null;
            target.tipsTypeText = null;
            target.tipsParent = null;

            this.target = null;
        }
    }
}
