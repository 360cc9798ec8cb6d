/*
 * Lesson-end screen contract: shows the end data and offers next or done states.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.LessonEndBean;

public interface LessonEndView extends SimpleView {
    void showLessonEnd(LessonEndBean endBean);

    void showNext();

    void showDone();
}
