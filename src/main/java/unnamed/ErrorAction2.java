package unnamed;

/**
 * Forwards each error, cast to Throwable, to the presenter it was built with.
 */
final class ErrorAction2 implements bst {

  private final HomePresenter presenter;

  private ErrorAction2(HomePresenter aPresenter) {
    presenter = aPresenter;
  }

  @Override
  public void call(Object aObject) {
    HomePresenter.access$3000(presenter, (Throwable)aObject);
  }

  public static bst of(HomePresenter aPresenter) {
    return new ErrorAction2(aPresenter);
  }

}
