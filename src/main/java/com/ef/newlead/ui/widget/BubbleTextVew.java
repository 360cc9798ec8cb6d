/*
 * TextView drawn on a black speech bubble: a rounded rectangle with a small triangular pointer
 * centred on its top edge. The bubble is painted before the text, so the text sits on top.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.UiUtils;

public class BubbleTextVew extends TextView {

    private Path bubblePath;
    private Paint paint;
    /**
     * These fields are static, so the sizes computed by the most recent instance's init are shared
     * by all instances.
     */
    private static int arrowWidth;
    private static int cornerRadius;

    public BubbleTextVew(Context context) {
        this(context, null);
    }

    public BubbleTextVew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextVew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        bubblePath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        arrowWidth = UiUtils.dpToPixels(getContext(), 6);
        cornerRadius = UiUtils.dpToPixels(getContext(), 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBubble(canvas);
        super.onDraw(canvas);
    }

    private void drawBubble(Canvas canvas) {
        bubblePath.reset();
        // The triangle runs from (width/2 - arrow, radius) up to (width/2, 0) and back down. For
        // example, width 200 at density 1, with a 6 px arrow and an 8 px radius, gives a base from
        // x 94 to 106 at y 8.
        bubblePath.moveTo(getWidth() / 2 - arrowWidth, cornerRadius);
        bubblePath.lineTo(getWidth() / 2, 0);
        bubblePath.lineTo(getWidth() / 2 + arrowWidth, cornerRadius);
        bubblePath.close();
        canvas.drawPath(bubblePath, paint);
        // The body starts at cornerRadius, so the pointer sticks out above it.
        RectF rectF = new RectF(0, cornerRadius, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, arrowWidth, arrowWidth, paint);
    }
}
