/*
 * A unit made of lesson groups, content info and feature tags, where isLocked derives one lock
 * state for the whole unit by scanning every lesson in every group.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

public class Unit {

    private String id;
    private List<LessonGroup> folders;
    private LessonItemInfo content;

    private List<String> features;

    public String getId() {
        return id;
    }

    public List<LessonGroup> getFolders() {
        return folders;
    }

    // 如果该大单元下的所有课程都是锁定状态
    public boolean isLocked() {
        // Starting at true means a unit with no groups, or only empty groups, counts as locked.
        boolean locked = true;
        for (LessonGroup lessonGroup: getFolders()) {
            for (HomeLesson lesson: lessonGroup.getLessons()) {
                if (!lesson.isLocked()) {
                    locked = false;
                    // This break leaves only the inner loop, and the later groups are still
                    // scanned without changing a result that is already false.
                    break;
                }
            }
        }
        return locked;
    }

    public List<String> getFeatures() {
        return features;
    }

    public LessonItemInfo getContent() {
        return content;
    }
}
