/*
 * Runnable that calls lambda$initVideoView$20$LessonEndActivity on the captured activity when it
 * runs. It has no arguments or state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class LessonEndStartTask implements Runnable {
    private final LessonEndActivity activity;

    private LessonEndStartTask(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(LessonEndActivity activity) {
        return new LessonEndStartTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$initVideoView$20$LessonEndActivity();
    }
}
