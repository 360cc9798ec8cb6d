package com.ef.newlead.ui.activity.lesson;

/**
 * Fixes text and index at creation; run() forwards those values, so later changes in the activity
 * do not reach a queued task.
 */
final class LessonOverviewTask implements Runnable {
    private final LessonOverviewActivity activity;
    private final String text;
    private final int index;

    private LessonOverviewTask(LessonOverviewActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    public static Runnable create(LessonOverviewActivity activity, String text, int index) {
        return new LessonOverviewTask(activity, text, index);
    }

    @Override
    public void run() {
        activity.lambda$initPager$1$LessonOverviewActivity(text, index);
    }
}
