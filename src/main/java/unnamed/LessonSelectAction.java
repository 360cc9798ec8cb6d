package unnamed;

import com.ef.newlead.data.model.databean.HomeLesson;

/**
 * Binds a lesson and its id to the presenter. Each incoming value is cast to bsd and passed along
 * with them.
 */
final class LessonSelectAction implements brx.a {

  private final HomePresenter presenter;
  private final String lessonId;
  private final HomeLesson lesson;

  private LessonSelectAction(HomePresenter aPresenter, String aLessonId, HomeLesson aLesson) {
    presenter = aPresenter;
    lessonId = aLessonId;
    lesson = aLesson;
  }

  @Override
  public void call(Object aObject) {
    HomePresenter.access$3200(presenter, lessonId, lesson, (bsd)aObject);
  }

  public static brx.a of(HomePresenter aPresenter, String aLessonId, HomeLesson aLesson) {
    return new LessonSelectAction(aPresenter, aLessonId, aLesson);
  }

}
