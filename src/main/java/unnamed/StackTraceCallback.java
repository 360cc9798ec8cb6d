/*
 * Singleton RxJava error action that casts its argument to Throwable and prints its stack trace,
 * with no other handling.
 */
package unnamed;

import rx.functions.Action1;

final class StackTraceCallback implements Action1 {
    private static final StackTraceCallback INSTANCE = new StackTraceCallback();

    private StackTraceCallback() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        Throwable throwable = (Throwable) t;
        throwable.printStackTrace();
    }
}
