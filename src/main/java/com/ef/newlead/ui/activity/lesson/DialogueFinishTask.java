/*
 * Runnable that finishes the DialogueActivity captured by create when it runs. It carries no other
 * state.
 */
package com.ef.newlead.ui.activity.lesson;

final class DialogueFinishTask implements Runnable {
    private final DialogueActivity activity;

    private DialogueFinishTask(DialogueActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(DialogueActivity activity) {
        return new DialogueFinishTask(activity);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
