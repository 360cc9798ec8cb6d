/*
 * Display contract for home lessons: a tip with a language flag, the lessons, or an empty state.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.HomeLesson;

import java.util.List;

public interface HomeLessonView {
    void showTip(String tip, boolean isChinese);

    void showHomeLessons(List<HomeLesson> homeLessonList);

    void showEmptyState();
}
