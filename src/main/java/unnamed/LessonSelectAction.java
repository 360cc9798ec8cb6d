package unnamed;

import com.ef.newlead.data.model.databean.HomeLesson;
import rx.Observable;
import rx.Subscriber;

/**
 * Binds a lesson and its id to the presenter. Each incoming value is cast to Subscriber and passed along
 * with them.
 */
final class LessonSelectAction implements Observable.OnSubscribe {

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
    presenter.cacheCover(lessonId, lesson, (Subscriber)aObject);
  }

  public static Observable.OnSubscribe of(HomePresenter aPresenter, String aLessonId, HomeLesson aLesson) {
    return new LessonSelectAction(aPresenter, aLessonId, aLesson);
  }

}
