/*
 * Runnable that calls refresh on the LessonEndActivity captured by create. It holds no other
 * state.
 */
package com.ef.newlead.ui.activity.lesson;

final class LessonEndRefreshTask implements Runnable {
    private final LessonEndActivity activity;

    private LessonEndRefreshTask(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LessonEndActivity activity) {
        return new LessonEndRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
