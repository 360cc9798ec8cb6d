/*
 * Runnable that starts the current lesson through DialoguePresenter.
 */
package com.ef.newlead.ui.activity.lesson;

import unnamed.DialoguePresenter;

final class DialogueResumeTask implements Runnable {
    private final DialogueActivity activity;

    private DialogueResumeTask(DialogueActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DialogueActivity activity) {
        return new DialogueResumeTask(activity);
    }

    /**
     * The lesson id, zip resource, hash and media hash are read from the activity when the task
     * runs, not when it is created.
     */
    @Override
    public void run() {
        ((DialoguePresenter) activity.presenter).startLesson(activity.lesson.getId(), activity.zipResource, activity.lesson.getHash(), activity.lesson.getMediaHash());
    }
}
