/*
 * One shared, field-free Rx error action: every received value is cast to Throwable and its stack
 * trace printed.
 */
package unnamed;

import rx.functions.Action1;

final class ThrowableLogger4 implements Action1 {

    private static final ThrowableLogger4 INSTANCE = new ThrowableLogger4();

    private ThrowableLogger4() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
