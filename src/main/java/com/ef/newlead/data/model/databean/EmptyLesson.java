/*
 * Placeholder home lesson sized "large" whose lesson info is a new instance of three empty strings
 * on each call.
 */
package com.ef.newlead.data.model.databean;

public class EmptyLesson extends HomeLesson {

    public EmptyLesson() {
        super();
        setSize("large");
    }

    @Override
    public LessonItemInfo getLesson() {
        return new LessonItemInfo("", "", "");
    }

}
