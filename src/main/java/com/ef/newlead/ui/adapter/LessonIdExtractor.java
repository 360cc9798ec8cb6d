/*
 * Shared, stateless Rx mapping function that turns a HomeLesson into its lesson id;
 * RelatedLessonsAdapter uses it to collect section ids.
 */
package com.ef.newlead.ui.adapter;

import com.ef.newlead.data.model.databean.HomeLesson;

import rx.functions.Func1;

final class LessonIdExtractor implements Func1 {

    private static final LessonIdExtractor INSTANCE = new LessonIdExtractor();

    private LessonIdExtractor() {
    }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lesson) {
        return ((HomeLesson) lesson).getLesson().getId();
    }
}
