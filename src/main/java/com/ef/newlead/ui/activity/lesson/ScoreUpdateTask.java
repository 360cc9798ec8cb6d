/*
 * Runnable that calls lambda$onResume$3$ScoreActivity on the captured ScoreActivity when it runs.
 * It has no state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class ScoreUpdateTask implements Runnable {
    private final ScoreActivity activity;

    private ScoreUpdateTask(ScoreActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ScoreActivity activity) {
        return new ScoreUpdateTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$onResume$3$ScoreActivity();
    }
}
