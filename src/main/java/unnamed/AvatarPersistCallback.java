/*
 * Receives the outcome of saving an avatar image through PreferenceStore. When a bitmap loads, it
 * schedules a SaveBitmapTask on the UI thread, but only while the picker's activity still exists
 * and is not finishing. An empty result only logs an error.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

class AvatarPersistCallback implements PreferenceStore.ImageCallback {

    final AvatarPicker owner;
    final File file;

    AvatarPersistCallback(AvatarPicker owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onLoaded(final Bitmap bitmap) {
        Activity activity = owner.getActivity();
        // A detached fragment yields a null activity, and no UI work is scheduled for it.
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(SaveBitmapTask.create(this, bitmap, file));
    }

    // Hands the bitmap to the picker's callback and removes the temporary file
    static void deliverBitmap(AvatarPersistCallback persistCallback, Bitmap bitmap, File file) {
        if (persistCallback.owner.callback != null) {
            persistCallback.owner.callback.onAvatarReady(bitmap);
        }
        // The file is deleted even when no callback is set, so the temporary copy never outlives
        // delivery.
        file.delete();
    }

    @Override
    public void onEmpty() {
        Logger.error(">>> Failed to persist avatar file");
    }
}
