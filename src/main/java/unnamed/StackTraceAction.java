/*
 * Stateless singleton error callback that prints the stack trace of each Throwable it receives.
 * Any value that is not a Throwable fails the cast.
 */
package unnamed;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {

  private static final StackTraceAction INSTANCE = new StackTraceAction();

  private StackTraceAction() {
  }

  @Override
  public void call(Object aObject) {
    ((Throwable)aObject).printStackTrace();
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

}
