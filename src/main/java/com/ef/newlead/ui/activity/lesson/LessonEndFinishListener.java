package com.ef.newlead.ui.activity.lesson;

import unnamed.DismissListener;

/**
 * Dismissal resets the continue button, like the finish callback of the activity's Odb fragment.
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
