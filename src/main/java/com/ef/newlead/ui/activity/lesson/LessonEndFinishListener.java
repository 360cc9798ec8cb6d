package com.ef.newlead.ui.activity.lesson;

import unnamed.DismissListener;

/**
 * Dismissal runs the activity's unit-completion step, not a plain finish.
 */
final class LessonEndFinishListener implements DismissListener {
    private final LessonEndActivity activity;

    private LessonEndFinishListener(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static DismissListener create(LessonEndActivity activity) {
        return new LessonEndFinishListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.resetContinueButton();
    }
}
