package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base for dot indicators. Subclasses supply dot count and selected position; applyUpdate runs the
 * stored animation step, if any, and then redraws.
 */
public abstract class IndicatorView extends View {

    public IndicatorView(Context context) {
        this(context, null);
    }
    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Runnable updateRunnable;    // Runnable that updates animation state.

    /**
     * Starts runnable that update indicator's animation state.
     */
    public void applyUpdate() {
        if (updateRunnable != null) {
            updateRunnable.run();
            // Redraw after the runnable changes state, so the new state shows on the next frame.
            invalidate();
        }
    }

    /**
     * Number of dots inside indicator.
     * @param count number of dots.
     */
    public abstract void setDotCount(int count);

    /**
     * Sets current position for that dot should be selected.
     * Position should be between 0 (inclusive) and the dot count (exclusive).
     * @param position current position.
     */
    public abstract void setCurrentPosition(int position);
}
