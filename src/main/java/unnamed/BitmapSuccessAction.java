/*
 * Adapts a UiUtils.BitmapCallback to an RxJava success action: the emitted item is cast to Bitmap
 * and passed to onSuccess, or dropped when the callback is null.
 */
package unnamed;

import android.graphics.Bitmap;
import rx.functions.Action1;

final class BitmapSuccessAction implements Action1 {

    private final UiUtils.BitmapCallback callback;

    private BitmapSuccessAction(UiUtils.BitmapCallback callback) {
        this.callback = callback;
    }

    public static Action1 create(UiUtils.BitmapCallback callback) {
        return new BitmapSuccessAction(callback);
    }

    @Override
    public void call(Object o) {
        if (callback != null) {
            callback.onSuccess((Bitmap) o);
        }
    }
}
