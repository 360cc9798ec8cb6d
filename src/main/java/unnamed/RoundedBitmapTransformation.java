// App class absent from the first commit: Glide transformation with rounded corners.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ef.english24_7.R;

/**
 * Glide transformation that rounds the corners of a loaded image by the app's corner radius.
 */
public class RoundedBitmapTransformation extends BitmapTransformation {
    /**
     * The corner radius in pixels, read once from the dimension resource; getId includes it in the
     * cache key.
     */
    private final float radius;

    public RoundedBitmapTransformation(Context context) {
        super(context);
        radius = context.getResources().getDimension(R.dimen.radius_corner);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source bitmap's size. A pooled ARGB_8888 bitmap is reused when the
        // pool has one, and a new one is created otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP tiling the shader paints each source pixel at the same coordinate, so the
        // round rect acts as a mask and leaves the corners unpainted.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide caches transformed images under this id, so appending the radius keeps results for
        // different radii apart.
        return getClass().getName() + radius;
    }
}
