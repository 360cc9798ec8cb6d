/*
 * Runnable that renders one download-progress update for a lesson in LessonOverviewActivity. The
 * update goes either to the main loading views or to the related-lessons adapter.
 */
package com.ef.newlead.ui.activity.lesson;

import android.view.View;
import unnamed.Logger;

final class LessonOverviewTask implements Runnable {
    private final LessonOverviewActivity activity;
    /**
     * The lesson id, compared against cancelledLessonIds and selectedLessonId.
     */
    private final String text;
    /**
     * The progress value; 100 hides the bar.
     */
    private final int index;

    private LessonOverviewTask(LessonOverviewActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    public static Runnable create(LessonOverviewActivity activity, String text, int index) {
        return new LessonOverviewTask(activity, text, index);
    }

    @Override
    public void run() {
        // Updates for a lesson in cancelledLessonIds are only logged and never rendered.
        if (activity.cancelledLessonIds.contains(text)) {
            Logger.info(">>> Abort rendering progress %d for cancelled lesson %s", index, text);
        } else {
            Logger.info(">>> downloading progress %d for lesson %s", index, text);
            // Only the selected lesson with navigateOnLoad set updates the main views; every other
            // lesson goes to relatedAdapter.
            if (activity.selectedLessonId.equals(text) && activity.navigateOnLoad) {
                activity.imageViewPlay.setVisibility(View.GONE);
                activity.loadingCover.setVisibility(View.GONE);
                activity.progressLoading.setVisibility(View.VISIBLE);
                activity.horizontalProgressBar.setVisibility(View.VISIBLE);
                activity.horizontalProgressBar.setProgress(index);
                // At 40 the bar shows 40. At 100 the bar hides but the spinner stays visible.
                if (index == 100) {
                    activity.horizontalProgressBar.setVisibility(View.GONE);
                }
            } else {
                activity.relatedAdapter.updateProgress(text, index);
            }
        }
    }
}
