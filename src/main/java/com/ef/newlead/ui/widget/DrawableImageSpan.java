/*
 * Draws a drawable as an inline span, keeping it through a weak reference between calls and
 * reporting each draw's position and size to an optional callback. getSize and draw both go
 * through getCachedDrawable, which asks getDrawable for a fresh drawable whenever the weak
 * reference is empty. getSize reserves the drawable's right bound as width and copies the paint's
 * font metrics, so the line height follows the text. draw shifts the drawable vertically before
 * drawing it.
 */
package com.ef.newlead.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * A span which uses a Drawable to render the text in a UI widget.
 */
public class DrawableImageSpan extends ImageSpan {

    public interface DrawCallback {
        void onDraw(int x, int y, int width, int height);
    }

    private WeakReference<Drawable> drawableRef;
    private DrawCallback drawCallback;

    public DrawableImageSpan(Drawable b) {
        super(b);
    }

    public DrawableImageSpan setDrawCallback(DrawCallback drawCallback) {
        this.drawCallback = drawCallback;
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // The right bound equals the width only when the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable d = getCachedDrawable();
        // Saving lets restore undo the translate below, so later drawing on the canvas is not
        // shifted.
        canvas.save();

        Rect oldRectangle = d.getBounds();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Takes the smaller of the bounds height and the intrinsic height.
        int paddingTop = (oldRectangle.height() < d.getIntrinsicHeight()) ?
                oldRectangle.height() : d.getIntrinsicHeight();

        // This centres the image on the text. For example, height 40, descent 10 and ascent -30
        // give (40 - 10 - 30) / 2 = 0; adding bottom 100 minus bounds bottom 40 yields 60.
        paddingTop = (paddingTop - fmPaint.descent + fmPaint.ascent) / 2 +
                (bottom - d.getBounds().bottom);

        int w = d.getBounds().width();
        int h = d.getIntrinsicHeight();
        Timber.i(">>> to draw image : (x : %d, y : %d| w : %d, h : %d) ", (int)x, y, w, h);

        if (drawCallback != null) {
            // The callback gets x and the baseline y, not the translated top.
            drawCallback.onDraw((int)x, y, w, h);
        }

        canvas.translate(x, paddingTop);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns the cached drawable or retrieves a new one from the source.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        // An empty reference, either initially or after garbage collection, calls getDrawable
        // again and stores a new reference.
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
