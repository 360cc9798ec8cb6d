package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.ui.fragment.LessonEndOdbFragment;

/**
 * The fragment's finish is forwarded to removeOdbFragment; this listener adds no checks of its own.
 */
final class LessonEndOdbListener implements LessonEndOdbFragment.OnFinishListener {
    private final LessonEndActivity activity;

    private LessonEndOdbListener(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static LessonEndOdbFragment.OnFinishListener create(LessonEndActivity activity) {
        return new LessonEndOdbListener(activity);
    }

    @Override
    public void onFinish() {
        activity.removeOdbFragment(activity.odbFragment, activity.fragmentManager);
    }
}
