/*
 * Stateless singleton error callback that prints the stack trace of any Throwable it gets.
 * PhrasePresenter.persistPhrases uses it for failures of the background write.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

  private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

  private ErrorPrintAction() {
  }

  private static void print(Throwable aThrowable) {
    aThrowable.printStackTrace();
  }

  @Override
  public void call(Object aObject) {
    print((Throwable)aObject);
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

}
