package com.ef.newlead.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import unnamed.aw;
import unnamed.ax;

public final class TipsLayout$$ViewBinder implements ax<TipsLayout> {
    @Override public Unbinder a(aw finder, final TipsLayout target, Object source) {
        // The returned unbinder holds the target. Its constructor assigns the fields.
        return new TipsLayoutUnbinder(target,finder, source);
    }

    private static final class TipsLayoutUnbinder implements Unbinder
    {
        private TipsLayout target;
        TipsLayoutUnbinder(TipsLayout target, aw finder, Object source)
        {
            this.target = target;
            // Each @BindView field in TipsLayout is filled from the view with the same id in
            // source. The string names the field.
            target.tipsImageLessonType = finder.b(source, R.id.tips_image_lesson_type, "field 'tipsImageLessonType'", ImageView.class);
            target.tipsTypeText = finder.b(source, R.id.tips_type_text, "field 'tipsTypeText'", FontTextView.class);
            target.tipsParent = finder.b(source, R.id.tips_parent, "field 'tipsParent'", LinearLayout.class);
        }
    }
}
