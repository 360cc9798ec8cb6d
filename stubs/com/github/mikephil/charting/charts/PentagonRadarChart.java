// Stand-in for the project's MPAndroidChart 3.0 radar chart variant: draws the web, the data polygons, and icons at the spokes.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * The styling setters beyond MPAndroidChart's own carry the one-letter names the project calls
 * them by; each says what it sets. All of them return the chart so they can be chained.
 */
public class PentagonRadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private RadarData data;

    private boolean touchEnabled = true;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    /** In dp. */
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;

    private Drawable[] icons;
    private boolean drawIcons;
    private int iconOffset;
    private int webFillColor;
    private boolean drawWebFill;
    private int dataFillColor;
    private int dataLineColor;
    private int dotColor = Color.BLACK;
    private int dotRadius;
    private boolean drawDots;
    private int valueTextColor;
    private float valueTextSize;
    private int valueOffsetY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PentagonRadarChart(Context context) {
        super(context);
    }

    public PentagonRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PentagonRadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch never rotates the web in this stub, unlike MPAndroidChart's RadarChart, which
        // turns it on a drag while rotation is enabled.
        return touchEnabled && super.onTouchEvent(event);
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    /**
     * Grows the data from the centre (durationMillisY) while fading it in (durationMillisX).
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easing) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisX);
        animatorX.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animatorX.addUpdateListener(animation -> phaseX = (float) animation.getAnimatedValue());
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisY);
        animatorY.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animatorY.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        phaseX = 0f;
        phaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    /** Icons drawn outside the web, one per spoke in spoke order. */
    public PentagonRadarChart a(Drawable[] icons) {
        this.icons = icons;
        return this;
    }

    /** Whether the icons are drawn (instead of the x-axis labels). */
    public PentagonRadarChart b(boolean enabled) {
        drawIcons = enabled;
        return this;
    }

    /** Colour filling the web's outer polygon. */
    public PentagonRadarChart c(int color) {
        webFillColor = color;
        return this;
    }

    /** Whether the web's outer polygon is filled. */
    public PentagonRadarChart c(boolean enabled) {
        drawWebFill = enabled;
        return this;
    }

    /** Fill colour of the data polygons, in place of each data set's. */
    public PentagonRadarChart d(int color) {
        dataFillColor = color;
        return this;
    }

    /** Outline colour of the data polygons, in place of each data set's. */
    public PentagonRadarChart e(int color) {
        dataLineColor = color;
        return this;
    }

    /** Colour of the dots marking the values. */
    public PentagonRadarChart f(int color) {
        dotColor = color;
        return this;
    }

    /** Radius of the value dots, in px. */
    public PentagonRadarChart g(int radius) {
        dotRadius = radius;
        return this;
    }

    /** Whether the values are marked with dots. */
    public PentagonRadarChart a(boolean enabled) {
        drawDots = enabled;
        return this;
    }

    /** Gap between the web and the icons, in px. */
    public PentagonRadarChart h(int offset) {
        iconOffset = offset;
        return this;
    }

    /** Colour of the value labels (drawn when the data draws values), in place of the data's. */
    public PentagonRadarChart a(int color) {
        valueTextColor = color;
        return this;
    }

    /** Size of the value labels, in px, in place of the data's. */
    public PentagonRadarChart b(float size) {
        valueTextSize = size;
        return this;
    }

    /** How far the value labels sit above their points, in px. */
    public PentagonRadarChart b(int offset) {
        valueOffsetY = offset;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data == null ? 0 : data.getMaxEntryCount();
        // With no data, or fewer than three entries, nothing at all is drawn here, whereas
        // MPAndroidChart's charts draw their no-data text when the data is null.
        if (count < 3) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) - outerMargin();
        if (radius <= 0) {
            return;
        }
        float min = Float.isNaN(yAxis.getAxisMinimum()) ? 0f : yAxis.getAxisMinimum();
        float max = Float.isNaN(yAxis.getAxisMaximum()) ? data.getYMax() : yAxis.getAxisMaximum();
        float range = max > min ? max - min : 1f;

        drawWeb(canvas, count, centerX, centerY, radius, min, range);
        for (IRadarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, count, centerX, centerY, radius, min, range);
        }
        drawSpokeLabels(canvas, count, centerX, centerY, radius);
        drawLegendAndDescription(canvas);
    }

    private float outerMargin() {
        if (drawIcons && icons != null) {
            int size = 0;
            for (Drawable icon : icons) {
                size = Math.max(size, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
            }
            return size + iconOffset;
        }
        return xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 2f : 0f;
    }

    private void drawWeb(Canvas canvas, int count, float cx, float cy, float radius, float min, float range) {
        Path outer = polygon(count, cx, cy, radius);
        if (drawWebFill) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(webFillColor);
            canvas.drawPath(outer, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < count; i++) {
            PointF end = point(i, count, cx, cy, radius);
            canvas.drawLine(cx, cy, end.x, end.y, paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidthInner));
        int rings = yAxis.getLabelCount();
        for (int ring = 1; ring <= rings; ring++) {
            canvas.drawPath(polygon(count, cx, cy, radius * ring / rings), paint);
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            // Y-axis labels, like the spoke labels, legend text and description below, are always
            // black in this stub, whereas MPAndroidChart paints each in its component's own text
            // colour.
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(yAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            for (int ring = 1; ring <= rings; ring++) {
                float value = min + range * ring / rings;
                canvas.drawText(yAxis.getValueFormatter().getFormattedValue(value, yAxis),
                        cx + dp(yAxis.getXOffset()), cy - radius * ring / rings, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, IRadarDataSet set, int count, float cx, float cy, float radius,
            float min, float range) {
        Path path = new Path();
        PointF[] points = new PointF[set.getEntryCount()];
        for (int i = 0; i < points.length; i++) {
            float value = (set.getEntryForIndex(i).getValue() - min) / range;
            points[i] = point(i, count, cx, cy, radius * value * phaseY);
            if (i == 0) {
                path.moveTo(points[i].x, points[i].y);
            } else {
                path.lineTo(points[i].x, points[i].y);
            }
        }
        path.close();
        if (set.isDrawFilledEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dataFillColor != 0 ? dataFillColor : set.getFillColor());
            // Here phaseX only fades the data in; MPAndroidChart's radar renderer instead
            // multiplies each spoke's angle by it, so the data spreads around the web.
            paint.setAlpha((int) (set.getFillAlpha() * phaseX));
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dataLineColor != 0 ? dataLineColor : set.getColor());
        paint.setAlpha((int) (Color.alpha(paint.getColor()) * phaseX));
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        if (drawDots && dotRadius > 0) {
            paint.setColor(dotColor);
            for (PointF p : points) {
                canvas.drawCircle(p.x, p.y, dotRadius, paint);
            }
        }
        if (data.isDrawValuesEnabled()) {
            paint.setColor(valueTextColor != 0 ? valueTextColor : data.getValueTextColor());
            paint.setTextSize(valueTextSize > 0 ? valueTextSize : dp(data.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < points.length; i++) {
                // Values are shown rounded to whole numbers here, where MPAndroidChart writes them
                // through the data set's value formatter.
                String text = String.valueOf(Math.round(set.getEntryForIndex(i).getValue()));
                canvas.drawText(text, points[i].x, points[i].y - valueOffsetY, paint);
            }
        }
    }

    private void drawSpokeLabels(Canvas canvas, int count, float cx, float cy, float radius) {
        if (drawIcons && icons != null) {
            for (int i = 0; i < count && i < icons.length; i++) {
                Drawable icon = icons[i];
                int half = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()) / 2;
                PointF p = point(i, count, cx, cy, radius + iconOffset + half);
                icon.setBounds((int) p.x - icon.getIntrinsicWidth() / 2, (int) p.y - icon.getIntrinsicHeight() / 2,
                        (int) p.x + icon.getIntrinsicWidth() / 2, (int) p.y + icon.getIntrinsicHeight() / 2);
                icon.draw(canvas);
            }
        } else if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                PointF p = point(i, count, cx, cy, radius + dp(xAxis.getTextSize()));
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i, xAxis),
                        p.x + dp(xAxis.getXOffset()), p.y + dp(xAxis.getYOffset()), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (legend.isEnabled()) {
            float size = dp(legend.getTextSize());
            float y = getHeight() - dp(legend.getYOffset());
            float x = dp(legend.getXOffset());
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.LEFT);
            for (IRadarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
                paint.setColor(Color.BLACK);
                String label = set.getLabel() != null ? set.getLabel() : "";
                canvas.drawText(label, x + size * 1.5f, y, paint);
                x += size * 2.5f + paint.measureText(label);
            }
        }
        if (description != null && description.isEnabled() && description.getText() != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()),
                    getHeight() - dp(description.getYOffset()), paint);
        }
    }

    /** Spoke i of count, starting at the top and going clockwise, at distance r from the centre. */
    private PointF point(int i, int count, float cx, float cy, float r) {
        double angle = Math.toRadians(-90.0 + 360.0 * i / count);
        return new PointF(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)));
    }

    private Path polygon(int count, float cx, float cy, float r) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, cx, cy, r);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
