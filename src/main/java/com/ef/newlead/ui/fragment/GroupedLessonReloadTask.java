/*
 * A Runnable that calls showActivePage on the captured BaseGroupedLessonFragment each time it
 * runs.
 */
package com.ef.newlead.ui.fragment;

final class GroupedLessonReloadTask implements Runnable {
    private final BaseGroupedLessonFragment fragment;

    private GroupedLessonReloadTask(BaseGroupedLessonFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseGroupedLessonFragment fragment) {
        return new GroupedLessonReloadTask(fragment);
    }

    @Override
    public void run() {
        // It holds only the fragment reference, so running it twice simply repeats the call.
        fragment.showActivePage();
    }
}
