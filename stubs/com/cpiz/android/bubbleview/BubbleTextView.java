// Stand-in for cpiz BubbleView 1.0: a TextView drawn inside a rounded bubble with an arrow.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The bubble takes its colour from a plain colour background, which it then replaces.
 */
public class BubbleTextView extends TextView implements BubbleStyle {
    private static final int DEFAULT_FILL_COLOR = 0xCC000000;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bubblePath = new Path();
    private final Path arrowPath = new Path();
    private final float arrowHeight;
    private final float arrowWidth;
    private final float cornerRadius;
    private ArrowDirection arrowDirection = ArrowDirection.None;
    private View arrowTo;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Arrow and corner sizes are fixed in this stub, and attrs reaches only TextView; the
        // library's BubbleTextView reads these sizes from its own XML attributes.
        arrowHeight = dp(6);
        arrowWidth = dp(12);
        cornerRadius = dp(4);
        // The fill comes from a plain colour background here, and otherwise falls back to black at
        // about 80% alpha (0xCC of 0xFF); the library takes the fill from its own fill colour
        // attribute instead.
        fillPaint.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : DEFAULT_FILL_COLOR);
        setBackground(null);
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        int[] pad = {getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        int old = this.arrowDirection.ordinal() - 1;
        int now = arrowDirection.ordinal() - 1;
        // The arrow's side gets extra padding so the text stays inside the bubble. After None, the
        // directions run left, top, right, bottom, like the padding.
        if (old >= 0) {
            pad[old] -= (int) arrowHeight;
        }
        if (now >= 0) {
            pad[now] += (int) arrowHeight;
        }
        this.arrowDirection = arrowDirection;
        setPadding(pad[0], pad[1], pad[2], pad[3]);
        invalidate();
    }

    @Override
    public void setArrowTo(View targetView) {
        arrowTo = targetView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(0, 0, getWidth(), getHeight());
        switch (arrowDirection) {
            case Left:
                body.left += arrowHeight;
                break;
            case Up:
                body.top += arrowHeight;
                break;
            case Right:
                body.right -= arrowHeight;
                break;
            case Down:
                body.bottom -= arrowHeight;
                break;
            default:
                break;
        }
        bubblePath.reset();
        bubblePath.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(bubblePath, fillPaint);
        if (arrowDirection != ArrowDirection.None) {
            drawArrow(canvas, body);
        }
        super.onDraw(canvas);
    }

    /**
     * The arrow's tip sits on the view's edge, level with the target's centre (or centred when
     * there is no target), kept clear of the rounded corners.
     */
    private void drawArrow(Canvas canvas, RectF body) {
        boolean vertical = arrowDirection == ArrowDirection.Up || arrowDirection == ArrowDirection.Down;
        float length = vertical ? getWidth() : getHeight();
        float at = length / 2f;
        if (arrowTo != null) {
            int[] mine = new int[2];
            int[] target = new int[2];
            getLocationOnScreen(mine);
            arrowTo.getLocationOnScreen(target);
            at = vertical ? target[0] + arrowTo.getWidth() / 2f - mine[0] : target[1] + arrowTo.getHeight() / 2f - mine[1];
        }
        float margin = cornerRadius + arrowWidth / 2f;
        at = Math.max(margin, Math.min(length - margin, at));
        float half = arrowWidth / 2f;
        arrowPath.reset();
        switch (arrowDirection) {
            case Left:
                arrowPath.moveTo(body.left, at - half);
                arrowPath.lineTo(0, at);
                arrowPath.lineTo(body.left, at + half);
                break;
            case Up:
                arrowPath.moveTo(at - half, body.top);
                arrowPath.lineTo(at, 0);
                arrowPath.lineTo(at + half, body.top);
                break;
            case Right:
                arrowPath.moveTo(body.right, at - half);
                arrowPath.lineTo(getWidth(), at);
                arrowPath.lineTo(body.right, at + half);
                break;
            default:
                arrowPath.moveTo(at - half, body.bottom);
                arrowPath.lineTo(at, getHeight());
                arrowPath.lineTo(at + half, body.bottom);
                break;
        }
        arrowPath.close();
        canvas.drawPath(arrowPath, fillPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
