/*
 * ImageView that squares itself to its smaller measured side and draws its drawable as a circle.
 * Each onDraw turns the drawable into a bitmap, wraps it in a clamped BitmapShader scaled to the
 * diameter, and fills a circle centered in the square with that paint; nothing is drawn without a
 * drawable. Because onDraw doesn't call the superclass, ImageView's scale type doesn't apply.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private Matrix shaderMatrix = new Matrix();
    private BitmapShader shader;
    private Paint paint = new Paint();

    /**
     * Reused to render drawables that aren't BitmapDrawables into new bitmaps.
     */
    private Canvas canvas;

    private int radius;
    private int diameter;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        canvas = new Canvas();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 120 x 80 measures to an 80 x 80 square with radius 40; an odd diameter such as
        // 81 also gives radius 40.
        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        radius = diameter / 2;
        setMeasuredDimension(diameter, diameter);
    }

    /**
     * Rebuilt on every draw, so a changed drawable shows on the next frame.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = diameter * 1.0f / bitmap.getWidth();
        float scaleY = diameter * 1.0f / bitmap.getHeight();
        // Scales each axis separately, stretching the bitmap to fill the square: a 400 x 200
        // bitmap at diameter 100 uses 0.25 and 0.5.
        shaderMatrix.setScale(scale, scaleY);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        canvas.drawCircle(radius, radius, radius, paint);
    }

    private Bitmap toBitmap(Drawable drawable) {

        Bitmap bitmap;
        // Bitmap drawables supply their own bitmap without rendering.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            w = w > 0 ? w : Math.max(diameter, 1);
            h = h > 0 ? h : Math.max(diameter, 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The shared canvas renders non-bitmap drawables at their intrinsic size, or at the
            // view's diameter when they have none.
            canvas.setBitmap(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }

        return bitmap;

    }
}
