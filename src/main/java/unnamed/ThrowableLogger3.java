/*
 * Stateless error action reached through getInstance; it casts each argument to Throwable and only
 * prints its stack trace.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger3 implements Action1 {

    private static final ThrowableLogger3 INSTANCE = new ThrowableLogger3();

    private ThrowableLogger3() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
