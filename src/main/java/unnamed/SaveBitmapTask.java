package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Captures the callback, bitmap and target file so AvatarPersistCallback.deliverBitmap can be
 * posted as a Runnable and run later.
 */
final class SaveBitmapTask implements Runnable {

    private final AvatarPersistCallback saver;
    private final Bitmap bitmap;
    private final File file;

    private SaveBitmapTask(AvatarPersistCallback saver, Bitmap bitmap, File file) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.file = file;
    }

    public static Runnable create(AvatarPersistCallback saver, Bitmap bitmap, File file) {
        return new SaveBitmapTask(saver, bitmap, file);
    }

    @Override
    public void run() {
        AvatarPersistCallback.deliverBitmap(saver, bitmap, file);
    }
}
