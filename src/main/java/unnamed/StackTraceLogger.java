/*
 * One shared, stateless instance that prints the stack trace of any throwable it receives and
 * otherwise ignores the error.
 */
package unnamed;

import rx.functions.Action1;

final class StackTraceLogger implements Action1<Throwable> {
    private static final StackTraceLogger instance = new StackTraceLogger();

    private StackTraceLogger() {
    }
    public static Action1<Throwable> instance() {
        return instance;
    }
    @Override public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
