/*
 * Stateless singleton Func1 that returns HomeLesson.isValidForDisplaying for each item. Used as a
 * filter, it lets through only lessons that report true.
 */
package unnamed;

import com.ef.newlead.data.model.databean.HomeLesson;
import rx.functions.Func1;

final class ValidLessonFilter implements Func1 {

  private static final ValidLessonFilter INSTANCE = new ValidLessonFilter();

  private ValidLessonFilter() {
  }

  @Override
  public Object call(Object aObject) {
    return ((HomeLesson)aObject).isValidForDisplaying();
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

}
