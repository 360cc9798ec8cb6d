/*
 * Shared Rx error handler that prints the stack trace of the Throwable it receives; an argument
 * that is not a Throwable throws ClassCastException.
 */
package unnamed;

import rx.functions.Action1;

final class ErrorSubscriber implements Action1 {
    private static final ErrorSubscriber INSTANCE = new ErrorSubscriber();

    private ErrorSubscriber() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
