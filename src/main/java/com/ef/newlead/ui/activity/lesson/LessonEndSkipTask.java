/*
 * Runnable that calls lambda$onVideoCompleted$1$LessonEndActivity on the captured activity when it
 * runs. It has no arguments or state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class LessonEndSkipTask implements Runnable {
    private final LessonEndActivity activity;

    private LessonEndSkipTask(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LessonEndActivity activity) {
        return new LessonEndSkipTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$onVideoCompleted$1$LessonEndActivity();
    }
}
