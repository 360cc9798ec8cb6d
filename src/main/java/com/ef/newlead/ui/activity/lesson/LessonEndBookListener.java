/*
 * Book-info callback for LessonEndActivity that shows the Odb fragment based on the result.
 */
package com.ef.newlead.ui.activity.lesson;

import com.ef.newlead.data.model.databean.Center;

import unnamed.UserSessionManager;

final class LessonEndBookListener implements UserSessionManager.BookInfoCallback {
    private final LessonEndActivity activity;

    private LessonEndBookListener(LessonEndActivity activity) {
        this.activity = activity;
    }

    public static UserSessionManager.BookInfoCallback create(LessonEndActivity activity) {
        return new LessonEndBookListener(activity);
    }

    @Override
    public void onResult(boolean success, Center.BookInfo bookInfo) {
        // The success flag is inverted and bookInfo is ignored: a failed lookup passes true, and a
        // successful one passes false.
        activity.showOdbFragment(!success);
    }
}
