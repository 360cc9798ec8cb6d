/*
 * A Runnable that, when run, asks the captured BaseGroupedLessonFragment to download one lesson
 * item at a fixed index.
 */
package com.ef.newlead.ui.fragment;

import unnamed.LessonItem;

final class GroupedLessonItemTask implements Runnable {
    private final BaseGroupedLessonFragment fragment;
    private final int index;
    /**
     * Index and item are fixed at creation and passed as a pair; the task does not check that they
     * still match.
     */
    private final LessonItem item;

    private GroupedLessonItemTask(BaseGroupedLessonFragment fragment, int index, LessonItem item) {
        this.fragment = fragment;
        this.index = index;
        this.item = item;
    }

    public static Runnable create(BaseGroupedLessonFragment fragment, int index, LessonItem item) {
        return new GroupedLessonItemTask(fragment, index, item);
    }

    @Override
    public void run() {
        fragment.downloadLesson(index, item);
    }
}
