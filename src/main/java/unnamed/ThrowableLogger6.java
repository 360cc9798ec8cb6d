/*
 * Shared Rx error action without state; a non-Throwable argument fails the cast, and a Throwable
 * has its stack trace printed.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger6 implements Action1 {

    private static final ThrowableLogger6 INSTANCE = new ThrowableLogger6();

    private ThrowableLogger6() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
