package unnamed;

import com.ef.newlead.data.model.databean.HomeLesson;

/**
 * Stateless, so one shared instance serves every caller; keeps lessons valid for displaying.
 */
final class ValidLessonFilter implements bsv {

  private static final ValidLessonFilter INSTANCE = new ValidLessonFilter();

  private ValidLessonFilter() {
  }

  @Override
  public Object call(Object aObject) {
    return ((HomeLesson)aObject).isValidForDisplaying();
  }

  public static bsv getInstance() {
    return INSTANCE;
  }

}
