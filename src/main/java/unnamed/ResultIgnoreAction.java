/*
 * Stateless singleton callback that casts each value to Void and passes it to the static
 * HomePresenter.onCoverCached.
 */
package unnamed;

import rx.functions.Action1;

final class ResultIgnoreAction implements Action1 {

  private static final ResultIgnoreAction INSTANCE = new ResultIgnoreAction();

  private ResultIgnoreAction() {
  }

  @Override
  public void call(Object aObject) {
    HomePresenter.onCoverCached((Void)aObject);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

}
