/*
 * Per-item callback that casts each emitted value to HomeLesson and appends it to a list supplied
 * by the caller. The list is changed in place, so it must accept additions.
 */
package unnamed;

import com.ef.newlead.data.model.databean.HomeLesson;

import java.util.List;
import rx.functions.Action1;

final class LessonCollector implements Action1 {

  private final List lessons;

  private LessonCollector(List aList) {
    lessons = aList;
  }

  @Override
  public void call(Object aObject) {
    lessons.add((HomeLesson)aObject);
  }

  public static Action1 create(List aList) {
    return new LessonCollector(aList);
  }

}
