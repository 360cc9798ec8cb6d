package unnamed;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to the presenter it was built with.
 */
final class ErrorAction2 implements Action1 {

  private final HomePresenter presenter;

  private ErrorAction2(HomePresenter aPresenter) {
    presenter = aPresenter;
  }

  @Override
  public void call(Object aObject) {
    presenter.onLessonsFailed((Throwable)aObject);
  }

  public static Action1 of(HomePresenter aPresenter) {
    return new ErrorAction2(aPresenter);
  }

}
