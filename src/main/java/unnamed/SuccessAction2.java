package unnamed;

import android.graphics.Bitmap;

/**
 * This passes a successful result to the callback as a Bitmap.
 */
final class SuccessAction2 implements bst {

    private final UiUtils.BitmapCallback callback;

    private SuccessAction2(UiUtils.BitmapCallback callback) {
        this.callback = callback;
    }

    public static bst create(UiUtils.BitmapCallback callback) {
        return new SuccessAction2(callback);
    }

    @Override
    public void call(Object o) {
        // A null callback drops the result without error.
        if (callback != null) {
            callback.onSuccess((Bitmap) o);
        }
    }
}
