package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Captures the callback, bitmap and target file so AvatarPersistCallback.saveBitmapToFile can be
 * posted as a Runnable and run later.
 */
final class SaveBitmapTask implements Runnable {

    private final AvatarPicker.AvatarPersistCallback saver;
    private final Bitmap bitmap;
    private final File file;

    private SaveBitmapTask(AvatarPicker.AvatarPersistCallback saver, Bitmap bitmap, File file) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.file = file;
    }

    public static Runnable create(AvatarPicker.AvatarPersistCallback saver, Bitmap bitmap, File file) {
        return new SaveBitmapTask(saver, bitmap, file);
    }

    @Override
    public void run() {
        AvatarPicker.AvatarPersistCallback.saveBitmapToFile(saver, bitmap, file);
    }
}
