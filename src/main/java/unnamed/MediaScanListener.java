package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shared stateless listener; each finished media scan goes to AvatarPicker.logScannedImage
 * with its path and Uri.
 */
final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private static final MediaScanListener INSTANCE = new MediaScanListener();

    private MediaScanListener() {}

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        AvatarPicker.logScannedImage(s, uri);
    }
}
