/*
 * Renders a span of text in its own way: optionally the text in a set color, optionally an image
 * span drawn over it, and always a stroked line under it. getSize measures the covered text and
 * stores it with the paint's descent. draw reuses those stored values, so it relies on getSize
 * having run first for the same range.
 */
package com.ef.newlead.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

public class DecoratedTextSpan extends ReplacementSpan {
    private float descent;
    private ImageSpan imageSpan;
    private int color;
    private String text;
    private int textWidth;
    private final Paint strokePaint = new Paint();

    /**
     * The color parameter sets only the line's stroke paint; the text color comes from setColor.
     */
    public DecoratedTextSpan(int color, int strokeWidth){
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public DecoratedTextSpan setImageSpan(ImageSpan imageSpan){
        this.imageSpan = imageSpan;
        return this;
    }

    public DecoratedTextSpan setColor(int color){
        this.color = color;
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.text = text.toString().substring(start, end);
        textWidth = (int) paint.measureText(this.text);
        descent = paint.descent();
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // A color of 0, the field's default when setColor is never called, skips drawing the text,
        // leaving only the image and the line.
        if (color != 0) {
            paint.setColor(color);
            canvas.drawText(this.text, x, y, paint);
        }
        
        if (imageSpan != null) {
            imageSpan.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }

        // The line sits half a descent below the baseline and spans the measured text width.
        canvas.drawLine(x, y + descent/2, x+ textWidth, y + descent/2, strokePaint);
    }
}
