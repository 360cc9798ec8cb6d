/*
 * Adapts a UiUtils.BitmapCallback to an RxJava error action: the emitted Throwable is passed to
 * onError, and a null callback makes the call a no-op.
 */
package unnamed;

import rx.functions.Action1;

final class BitmapErrorAction implements Action1 {

    private final UiUtils.BitmapCallback callback;

    private BitmapErrorAction(UiUtils.BitmapCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(UiUtils.BitmapCallback callback) {
        return new BitmapErrorAction(callback);
    }

    @Override
    public void call(Object o) {
        if (callback != null) {
            callback.onError((Throwable) o);
        }
    }
}
