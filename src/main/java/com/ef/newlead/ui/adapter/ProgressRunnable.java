/*
 * Deferred call to RelatedLessonsAdapter.refreshLesson for one lesson id. updateProgress posts it
 * to the main handler when a lesson reaches 100%, so the refresh runs after the current layout
 * pass.
 */
package com.ef.newlead.ui.adapter;

final class ProgressRunnable implements Runnable {

    private final RelatedLessonsAdapter adapter;
    private final String lessonId;

    private ProgressRunnable(RelatedLessonsAdapter adapter, String lessonId) {
        this.adapter = adapter;
        this.lessonId = lessonId;
    }

    public static Runnable create(RelatedLessonsAdapter adapter, String lessonId) {
        return new ProgressRunnable(adapter, lessonId);
    }

    @Override
    public void run() {
        adapter.refreshLesson(lessonId);
    }
}
