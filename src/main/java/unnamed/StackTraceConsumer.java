/*
 * Stateless shared error handler that prints the stack trace of each Throwable it receives.
 */
package unnamed;

import rx.functions.Action1;

final class StackTraceConsumer implements Action1<Throwable> {
    private static final StackTraceConsumer instance = new StackTraceConsumer();

    private StackTraceConsumer() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
