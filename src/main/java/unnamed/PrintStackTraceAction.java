/*
 * Shared stateless RxJava error handler that casts each emission to Throwable and prints its stack
 * trace to standard error.
 */
package unnamed;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
