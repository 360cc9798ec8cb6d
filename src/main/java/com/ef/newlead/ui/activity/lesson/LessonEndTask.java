/*
 * Runnable that calls lambda$onResume$2$LessonEndActivity on the captured activity when it runs.
 * It has no arguments or state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class LessonEndTask implements Runnable {
    private final LessonEndActivity activity;

    private LessonEndTask(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LessonEndActivity activity) {
        return new LessonEndTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$onResume$2$LessonEndActivity();
    }
}
