package unnamed;

/**
 * Stateless, so one instance is shared; each input must be a Void.
 */
final class ResultIgnoreAction implements bst {

  private static final ResultIgnoreAction INSTANCE = new ResultIgnoreAction();

  private ResultIgnoreAction() {
  }

  @Override
  public void call(Object aObject) {
    HomePresenter.access$3300((Void)aObject);
  }

  public static bst getInstance() {
    return INSTANCE;
  }

}
