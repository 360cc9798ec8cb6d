/*
 * A Runnable that forwards a download id and an index to the fragment's updateLoadingProgress when
 * run.
 */
package com.ef.newlead.ui.fragment;

final class GroupedLessonNameTask implements Runnable {
    private final BaseGroupedLessonFragment fragment;
    private final String downloadId;
    private final int index;

    private GroupedLessonNameTask(BaseGroupedLessonFragment fragment, String downloadId, int index) {
        this.fragment = fragment;
        this.downloadId = downloadId;
        this.index = index;
    }

    public static Runnable create(BaseGroupedLessonFragment fragment, String downloadId, int index) {
        return new GroupedLessonNameTask(fragment, downloadId, index);
    }

    @Override
    public void run() {
        // Both values are captured at creation, so a task posted later reports the id and index
        // from when it was made.
        fragment.updateLoadingProgress(downloadId, index);
    }
}
