// App class absent from the first commit: rating bar whose stars pop when rated.
package com.ef.newlead.ui.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Rating bar whose filled stars pop (grow and shrink back) one after another when the user rates.
 */
public class ScaleRatingBar extends BaseRatingBar {
    private static final long STEP_DELAY = 50L;
    private static final long HALF_DURATION = 120L;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStarChanged(final ImageView star, int index, boolean filled) {
        star.animate().cancel();
        star.setScaleX(1f);
        star.setScaleY(1f);
        if (filled) {
            star.animate()
                    .scaleX(1.2f).scaleY(1.2f)
                    .setStartDelay(index * STEP_DELAY)
                    .setDuration(HALF_DURATION)
                    .withEndAction(() -> star.animate().scaleX(1f).scaleY(1f)
                            .setStartDelay(0).setDuration(HALF_DURATION));
        }
    }
}
