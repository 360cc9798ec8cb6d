/*
 * Rx mapping step that answers whether all related lessons of a lesson are complete. It builds an
 * id-to-lesson map from LessonManager's home lessons and scans the lesson's related ids for the
 * first incomplete one. HomeContentAdapter runs it on the io scheduler, and CompletionCallback
 * gets the Boolean.
 */
package com.ef.newlead.ui.adapter;

import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import unnamed.LessonManager;
import unnamed.Logger;

final class RelatedIdsFilter implements Func1 {

    private final List relatedIds;

    private RelatedIdsFilter(List<String> relatedIds) {
        this.relatedIds = relatedIds;
    }

    public static Func1 of(List<String> relatedIds) {
        return new RelatedIdsFilter(relatedIds);
    }

    @Override
    public Object call(Object obj) {
        boolean process;
        LessonItemInfo info = (LessonItemInfo) obj;

        List<String> relatedLessonIds = info.getRelatedLessons();

        // The stored list only decides whether a check runs at all; the loop below walks the
        // related ids taken from the emitted LessonItemInfo.
        if (relatedIds != null) {
            List<HomeLesson> homeLessons = LessonManager.getInstance().getHomeLessons();
            Map<String, HomeLesson> dataMap = new HashMap<>();
            for (HomeLesson lesson : homeLessons) {
                // If two home lessons share an id, the later one in the list replaces the earlier
                // one in the map.
                dataMap.put(lesson.getLesson().getId(), lesson);
            }

            process = true;// complete by default
            for (String id : relatedLessonIds) {

                // Related ids that match no home lesson are skipped and so count as complete; for
                // example related ids [a, b] where only b is loaded and b is complete yield true.
                if (! dataMap.containsKey(id)) {
                    continue;
                }
                HomeLesson lesson = dataMap.get(id);

                if (lesson == null || lesson.isComplete()) {
                    continue;
                }
                Logger.info(">>> UnCompleted lsn : %s", id);

                process = false;
                // The first incomplete lesson decides the result, so later ids are not checked.
                break;
            }

        } else {
            // nothing related to check
            process = true;
        }
        return process;
    }
}
