/*
 * Single shared instance of a field-free error action that prints the stack trace of each
 * Throwable it receives.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger2 implements Action1 {

    private static final ThrowableLogger2 INSTANCE = new ThrowableLogger2();

    private ThrowableLogger2() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
