/*
 * A Runnable that completes a share step later. run calls BaseScoreFragment.finishShare with the
 * ProgressBar captured by create, so the call can be posted to a view or handler. Of the stored
 * values, only the fragment and the bar are passed on.
 */
package com.ef.newlead.ui.fragment.score;

import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

final class BaseScoreProgressRunnable implements Runnable {
    private final BaseScoreFragment fragment;
    private final FragmentActivity activity;
    private final ProgressBar bar;

    private BaseScoreProgressRunnable(BaseScoreFragment baseScoreFragment, ProgressBar progressBar, FragmentActivity fragmentActivity) {
        fragment = baseScoreFragment;
        bar = progressBar;
        activity = fragmentActivity;
    }

    public static Runnable create(BaseScoreFragment fragment,ProgressBar progressBar,FragmentActivity fragmentActivity) {
        return new BaseScoreProgressRunnable(fragment,progressBar,fragmentActivity);
    }

    public void run() {
        this.fragment.finishShare(this.bar);
    }
}
