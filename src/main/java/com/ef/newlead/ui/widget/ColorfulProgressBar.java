// App class absent from the first commit: media progress bar with segment dots and a thumb.
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ef.english24_7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin media progress bar: a grey track, the played part in the accent colour, one dot per segment
 * start (for example each step of a role play) and an optional round thumb at the current position.
 */
public class ColorfulProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Played fraction, 0 to 1.
     */
    private float progress;
    private boolean thumbShown;

    /**
     * Dot positions as fractions of the bar, from setDotsPosition.
     */
    private final List<Float> dotFractions = new ArrayList<>();

    public ColorfulProgressBar(Context context) {
        this(context, null);
    }

    public ColorfulProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.separator_grey));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        dotPaint.setColor(ContextCompat.getColor(context, R.color.sp_grey));
    }

    /**
     * Values outside 0..1 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setThumb(boolean shown) {
        thumbShown = shown;
        invalidate();
    }

    /**
     * Places one dot at each start time. duration and the times are in the same unit (seconds); a
     * duration of 0 or less shows no dots. Example: duration 20 and times 5 and 10 put dots at a
     * quarter and at half of the bar.
     */
    public void setDotsPosition(float duration, List<Double> startTimes) {
        dotFractions.clear();
        if (duration > 0 && startTimes != null) {
            for (Double time : startTimes) {
                if (time != null) {
                    dotFractions.add((float) Math.max(0d, Math.min(1d, time / duration)));
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }

        float left = getPaddingLeft();
        float centerY = getPaddingTop() + height / 2f;
        // The thumb needs the full height, so the track takes half of it when the thumb is shown.
        float barHeight = thumbShown ? height / 2f : height;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        float radius = barHeight / 2f;

        canvas.drawRoundRect(left, top, left + width, bottom, radius, radius, trackPaint);
        float progressRight = left + width * progress;
        canvas.drawRoundRect(left, top, progressRight, bottom, radius, radius, progressPaint);

        for (Float fraction : dotFractions) {
            float x = left + width * fraction;
            // Dots already passed take the progress colour.
            canvas.drawCircle(x, centerY, radius, x <= progressRight ? progressPaint : dotPaint);
        }

        if (thumbShown) {
            canvas.drawCircle(progressRight, centerY, height / 2f, progressPaint);
        }
    }
}
