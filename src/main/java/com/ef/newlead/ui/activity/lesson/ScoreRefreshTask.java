/*
 * Runnable that calls lambda$initView$2$ScoreActivity on the captured ScoreActivity when it runs.
 * It has no state of its own.
 */
package com.ef.newlead.ui.activity.lesson;

final class ScoreRefreshTask implements Runnable {
    private final ScoreActivity activity;

    private ScoreRefreshTask(ScoreActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ScoreActivity activity) {
        return new ScoreRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.lambda$initView$2$ScoreActivity();
    }
}
