/*
 * Runnable that calls lambda$initViews$11$LessonEndActivity on the captured activity when it runs.
 * It has no arguments or state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class LessonEndUpdateTask implements Runnable {
    private final LessonEndActivity activity;

    private LessonEndUpdateTask(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LessonEndActivity activity) {
        return new LessonEndUpdateTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$initViews$11$LessonEndActivity();
    }
}
