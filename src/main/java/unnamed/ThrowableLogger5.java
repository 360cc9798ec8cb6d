/*
 * Error action kept as a single stateless instance; it prints the stack trace of each Throwable
 * passed in.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger5 implements Action1 {

    private static final ThrowableLogger5 INSTANCE = new ThrowableLogger5();

    private ThrowableLogger5() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
