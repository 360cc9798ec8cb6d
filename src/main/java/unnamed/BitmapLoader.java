/*
 * Decodes an image file to an exact target size in three passes: a bounds-only read of the file's
 * dimensions, a subsampled pixel decode, and a final filtered scale to the requested width and
 * height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

public class BitmapLoader {
    public static Bitmap decodeScaledBitmap(String imgPath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imgPath, options);

        float ratioWidth = 0, ratioHeight = 0;
        // Calculate inSampleSize
        int width = options.outWidth;
        int height = options.outHeight;
        // Both ratios stay 0 when the image already fits, and BitmapFactory treats a sample size
        // below 1 as 1, so the file is then decoded at full size.
        if (width > reqWidth || height > reqHeight) {
            ratioHeight = (float)height / reqHeight;
            ratioWidth = (float)width / reqWidth;
        }

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        // Example: 4000x3000 into 1000x1000 gives ratios 4.0 and 3.0, so sample size 4 decodes
        // 1000x750, which the final scale then stretches to 1000x1000.
        options.inSampleSize = (int)Math.max(ratioWidth, ratioHeight);

        // Decode bitmap with inSampleSize set
        Bitmap image = BitmapFactory.decodeFile(imgPath, options);
        image = new WeakReference<>(image).get();
        if (image == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(image, reqWidth, reqHeight, true);
    }
}
