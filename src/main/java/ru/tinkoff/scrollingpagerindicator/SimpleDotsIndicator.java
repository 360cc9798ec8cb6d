/*
 * Draws a horizontal row of filled circles, one per dot, with the dot at the current position
 * drawn larger and in the selected color. setDotCount triggers a new layout, and onMeasure sizes
 * the view from the dot count, radii, spacing and top padding. setCurrentPosition records the
 * previous and new position and then either redraws at once or starts two ValueAnimators whose
 * listeners write animated radii that onDraw reads. Radii, spacing and colors are read from XML
 * attributes in the three-argument constructor, which every other constructor calls.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SimpleDotsIndicator extends IndicatorView {

    private int dotCount; // number of dots(stub) in indicator.
    /**
     * -1 means nothing is selected yet; the first setCurrentPosition call copies it into
     * previousPosition, and animateDeselect then skips the deselect animation because it requires
     * a position of 0 or more.
     */
    private int currentPosition = -1;    // current position(indicator stopped here)
    private int previousPosition;    // Previous position that will be deselected.

    /**
     * These initializers are replaced in initAttributes, which every constructor reaches.
     */
    private int selectedColor = Color.RED,    // color for selected item in indicator
            dotColor = Color.CYAN;    // color for other dots.

    private int dotSpacing = 4;    // horizontal spacing between dots.
    private int dotRadius = 2;    // default radius of each dot.
    private int selectedRadius = 4;    // radius for selected dot;

    private Paint dotPaint, selectedPaint;

    /**
     * Written only by the animator listeners and read by onDraw only when animated is true; they
     * stay 0 until an animator delivers its first value.
     */
    private float animatedSelectedRadius, animatedPreviousRadius;

    private boolean animated;

    public SimpleDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * Returns this for chaining; it changes only later setCurrentPosition calls and which radii
     * onDraw uses.
     */
    public SimpleDotsIndicator setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public SimpleDotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);

        // Each value falls back to a dp default converted to pixels; the array must be recycled
        // after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleDotsIndicator);

        dotRadius = typedArray.getDimensionPixelSize(R.styleable.SimpleDotsIndicator_dotRadius, dpToPx(getContext(), 3));
        selectedRadius = typedArray.getDimensionPixelSize(R.styleable.SimpleDotsIndicator_dotSelectedRadius, dpToPx(getContext(), 5));
        dotSpacing = typedArray.getDimensionPixelSize(R.styleable.SimpleDotsIndicator_dotSpacing, dpToPx(getContext(), 3));
        selectedColor = typedArray.getColor(R.styleable.SimpleDotsIndicator_dotSelectedColor, Color.BLACK);
        dotColor = typedArray.getColor(R.styleable.SimpleDotsIndicator_dotColor, Color.BLACK);

        typedArray.recycle();
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the logical display density; for example, density 3.0 turns 3dp into 9px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * A new layout is needed because the measured width depends on dotCount.
     */
    @Override public void setDotCount(int count) {
        dotCount = count;
        requestLayout();
    }

    /**
     * Calls with the same position are ignored, so repeated calls do not restart animations; the
     * select-in animation always starts, while the deselect runs only if there was a previous
     * position.
     */
    @Override public void setCurrentPosition(int position) {
        if (position != currentPosition) {
            previousPosition = currentPosition;
            currentPosition = position;
            if (animated) {
                animateSelectIn();
                animateDeselect();
            } else invalidate();
        }
    }

    /**
     * Size comes only from the dot count, radii, spacing and top padding; the measure specs passed
     * in are not read.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // calculate width and height
        final int width = calculateWidth(widthMeasureSpec);
        final int height = calculateHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Calculates needed width of SimpleDotIndicator.
     * @param widthMeasureSpec measureSpec for width
     * @return needed width that indicator should have.
     */
    public int calculateWidth(int widthMeasureSpec) {
        // Each dot takes one spacing on each side plus its diameter, and the selected dot uses
        // selectedRadius; e.g. 3 dots, selectedRadius 5, dotRadius 3, spacing 3 gives 10 + 12 + 18
        // = 40. No dots gives 0.
        return dotCount > 0 ?
                selectedRadius*2 + (dotCount - 1)*dotRadius*2 + dotCount*2*dotSpacing : 0;
    }

    /**
     * Calculates needed height of SimpleDotIndicator.
     * @param heightMeasureSpec measureSpec for height
     * @return needed height that indicator should have.
     */
    private int calculateHeight(int heightMeasureSpec) {
        // Top padding is counted twice so the same gap is left below the selected dot; e.g.
        // padding 4 and selectedRadius 5 gives 18.
        return getPaddingTop()*2 + selectedRadius*2;
    }

    /**
     * Grows the selected radius from dotRadius to selectedRadius over 250 ms, redrawing on every
     * frame.
     */
    private void animateSelectIn() {
        ValueAnimator selectAnimator = ValueAnimator.ofObject(new FloatEvaluator(),
                dotRadius, selectedRadius);
        selectAnimator.setDuration(250);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                animatedSelectedRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        selectAnimator.start();
    }

    /**
     * Shrinks the previous dot from selectedRadius back to dotRadius over 250 ms; it is skipped
     * when no dot was selected before.
     */
    private void animateDeselect() {
        if (previousPosition >= 0) {
            ValueAnimator diselectAnimator = ValueAnimator.ofObject(new FloatEvaluator(),
                    selectedRadius, dotRadius);
            diselectAnimator.setDuration(250);
            diselectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    animatedPreviousRadius = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            diselectAnimator.start();
        }
    }

    /**
     * Every center sits on the same y, paddingTop + selectedRadius, and startOffset holds the
     * right edge of the previous dot's slot.
     */
    @Override protected void onDraw(Canvas canvas) {
        final int height = getPaddingTop() + selectedRadius;
        final int width = getWidth();
        final int paddingTop = getPaddingTop();
        int startOffset = 0;

        for (int pos = 0; pos < dotCount; pos++) {
            // Left edge of this dot: the previous slot's end plus one spacing.
            int modifiedSpacing = startOffset + dotSpacing;
            int radius = dotRadius;

            int color = dotColor;

            // The selected dot's slot is sized with selectedRadius even while its drawn radius is
            // still animating.
            if (pos == currentPosition) {
                color = selectedColor;
                radius = selectedRadius;

                selectedPaint.setColor(color);
                if (!animated) {
                    canvas.drawCircle(
                            modifiedSpacing + radius,
                            height,
                            radius,
                            selectedPaint
                    );
                } else {
                    canvas.drawCircle(
                            modifiedSpacing + radius,
                            paddingTop + selectedRadius,
                            animatedSelectedRadius,
                            selectedPaint
                    );
                }
            } else if (previousPosition == pos) {
                // Uses dotRadius for the slot, but when animated it is drawn with the shrinking
                // animatedPreviousRadius, so it can briefly be larger than its slot.
                int paddingHorizontal = radius + modifiedSpacing;
                dotPaint.setColor(color);
                if (!animated) {
                    canvas.drawCircle(modifiedSpacing + radius, selectedRadius + paddingTop, radius, dotPaint);
                } else {
                    canvas.drawCircle(
                            paddingHorizontal,
                            paddingTop + selectedRadius,
                            animatedPreviousRadius,
                            dotPaint
                    );
                }
            } else {
                int dotPaddingHorizontal = modifiedSpacing + radius;
                dotPaint.setColor(color);
                canvas.drawCircle(
                        dotPaddingHorizontal,
                        paddingTop + selectedRadius,
                        radius,
                        dotPaint
                );
            }
            // Next slot starts after this dot's diameter and a trailing spacing; e.g. spacing 3
            // and radius 3: left edge 3, center 6, next startOffset 12, next left edge 15.
            startOffset = modifiedSpacing + 2*radius + dotSpacing;
        }
    }
}
