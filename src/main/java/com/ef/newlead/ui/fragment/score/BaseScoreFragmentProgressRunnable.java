/*
 * Defers a progress update. run passes the ProgressBar captured by create to updateProgress on the
 * BaseScoreFragment$3 instance it holds, so the call can be posted to run later.
 */
package com.ef.newlead.ui.fragment.score;

import android.widget.ProgressBar;

final class BaseScoreFragmentProgressRunnable implements Runnable {
    private final ProgressBar bar;
    private final BaseScoreFragment$3 task;

    private BaseScoreFragmentProgressRunnable(BaseScoreFragment$3 task, ProgressBar progressBar) {
        this.task = task;
        bar = progressBar;
    }

    public static Runnable create(BaseScoreFragment$3 task, ProgressBar progressBar) {
        return new BaseScoreFragmentProgressRunnable(task, progressBar);
    }

    public void run() {
        this.task.updateProgress(this.bar);
    }
}
