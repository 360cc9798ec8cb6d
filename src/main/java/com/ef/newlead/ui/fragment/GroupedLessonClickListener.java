/*
 * A click listener that binds one lesson row's view, index and LessonItem at creation and hands
 * all three to BaseGroupedLessonFragment.onItemClick on any click.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

import com.ef.newlead.ext.widget.LessonItemView;

import unnamed.LessonItem;

final class GroupedLessonClickListener implements View.OnClickListener {
    private final BaseGroupedLessonFragment fragment;
    private final LessonItemView view;
    /**
     * Fixed at creation; nothing here checks it again at click time.
     */
    private final int index;
    private final LessonItem item;

    private GroupedLessonClickListener(BaseGroupedLessonFragment fragment, LessonItemView view, int index, LessonItem item) {
        this.fragment = fragment;
        this.view = view;
        this.index = index;
        this.item = item;
    }

    /**
     * A new listener for each row keeps each row's values separate.
     */
    public static View.OnClickListener create(BaseGroupedLessonFragment fragment, LessonItemView view, int index, LessonItem item) {
        return new GroupedLessonClickListener(fragment, view, index, item);
    }

    @Override
    public void onClick(View clicked) {
        // Passes the captured row view, not the view that was actually clicked.
        fragment.onItemClick(view, index, item);
    }
}
