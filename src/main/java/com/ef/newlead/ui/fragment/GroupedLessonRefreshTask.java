/*
 * A Runnable that calls onBookAction on the captured BaseGroupedLessonFragment each time it runs.
 */
package com.ef.newlead.ui.fragment;

final class GroupedLessonRefreshTask implements Runnable {
    private final BaseGroupedLessonFragment fragment;

    private GroupedLessonRefreshTask(BaseGroupedLessonFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new task on every call; nothing is cached.
     */
    public static Runnable create(BaseGroupedLessonFragment fragment) {
        return new GroupedLessonRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.onBookAction();
    }
}
