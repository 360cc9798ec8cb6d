/*
 * Error callback that forwards the Throwable of a failed lesson load to
 * HomePresenter.onLessonsFailed on the presenter it was created with.
 */
package unnamed;

import rx.functions.Action1;

final class LessonsFailedAction implements Action1 {

  private final HomePresenter presenter;

  private LessonsFailedAction(HomePresenter aPresenter) {
    presenter = aPresenter;
  }

  @Override
  public void call(Object aObject) {
    presenter.onLessonsFailed((Throwable)aObject);
  }

  public static Action1 of(HomePresenter aPresenter) {
    return new LessonsFailedAction(aPresenter);
  }

}
