/*
 * Shared stateless Rx error action; each call casts its value to Throwable and prints that stack
 * trace.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {

    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
