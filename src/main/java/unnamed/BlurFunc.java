/*
 * Turns a bitmap into a small blurred strip for UiUtils.blurBitmapAsync. call scales the input to
 * targetWidth with its aspect ratio kept and crops a cropHeight band from the vertical middle. It
 * then shrinks that band to one eighth per side with bilinear filtering and blurs it with
 * StackBlur, returning the small result without scaling it back up.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import rx.functions.Func1;

final class BlurFunc implements Func1 {

    private final int originalHeight;
    private final int targetWidth;
    private final int originalWidth;
    private final int cropHeight;

    private BlurFunc(int originalHeight,
                     int targetWidth,
                     int originalWidth,
                     int cropHeight) {
        this.originalHeight = originalHeight;
        this.targetWidth = targetWidth;
        this.originalWidth = originalWidth;
        this.cropHeight = cropHeight;
    }

    public static Func1 create(int originalHeight,
                             int targetWidth,
                             int originalWidth,
                             int cropHeight) {
        return new BlurFunc(originalHeight, targetWidth, originalWidth, cropHeight);
    }

    @Override
    public Object call(Object o) {
        Bitmap bitmap = (Bitmap) o;

        // newWidth holds the scaled height: a 1000x800 source with targetWidth 500 gives
        // 800*500/1000 = 400.
        int newWidth = (int) (originalHeight * 1.0f * targetWidth / originalWidth);
        Bitmap afterScaleBmp = Bitmap.createScaledBitmap(bitmap, targetWidth, newWidth, false);
        // Centres the band, so height 400 and cropHeight 200 give calY 100; a cropHeight above the
        // scaled height makes calY negative and createBitmap throws, which reaches the error
        // action.
        int calY = (newWidth - cropHeight) / 2;
        int calX = 0;
        Bitmap croppedBmp = Bitmap.createBitmap(afterScaleBmp, calX, calY, targetWidth, cropHeight);

        int width, height;
        // Working at one eighth per side touches 64 times fewer pixels; a 500x200 crop becomes
        // 62x25, truncated.
        height = (int) (croppedBmp.getHeight() * 1 / 8f);
        width = (int) (croppedBmp.getWidth() * 1 / 8f);
        Bitmap toScaledBlurBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(toScaledBlurBmp);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(croppedBmp, 0, 0, paint);

        Logger.info(">>> new bmp size w:%d|h:%d", croppedBmp.getWidth(), croppedBmp.getHeight());

        Logger.info(">>> blurring started");
        Bitmap blur = StackBlur.blur(toScaledBlurBmp, 20, true);
        Logger.info(">>> blurring end");

        return blur;
    }
}
