// App class absent from the first commit: row of tappable rating stars.
package com.ef.newlead.ui.widget.ratingbar;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ef.english24_7.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of star images. Tapping star n sets the rating to n (tapping the only filled star clears
 * it); every change goes to the OnRatingChangeListener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(BaseRatingBar bar, float rating);
    }

    private static final int DEFAULT_NUM_STARS = 5;

    private final List<ImageView> stars = new ArrayList<>();
    private final int numStars = DEFAULT_NUM_STARS;
    private int starPadding;
    private float rating;
    private OnRatingChangeListener listener;

    protected final int emptyStarRes = R.drawable.icon_lesson_star_empty;
    protected final int filledStarRes = R.drawable.icon_lesson_star;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildStars();
    }

    private void buildStars() {
        for (int i = 0; i < numStars; i++) {
            final int value = i + 1;
            ImageView star = new AppCompatImageView(getContext());
            star.setPadding(starPadding, starPadding, starPadding, starPadding);
            star.setOnClickListener(v -> setRatingFromUser(value));
            stars.add(star);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        renderStars(false);
    }

    public int getNumStars() {
        return numStars;
    }

    public void setStarPadding(int padding) {
        starPadding = padding;
        for (ImageView star : stars) {
            star.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Clamped to 0..numStars; the listener hears of every change.
     */
    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(numStars, rating));
        boolean changed = Float.compare(clamped, this.rating) != 0;
        this.rating = clamped;
        renderStars(false);
        if (changed && listener != null) {
            listener.onRatingChanged(this, clamped);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRatingFromUser(int value) {
        // A second tap on a rating of one star clears the rating.
        float newRating = (value == 1 && Float.compare(rating, 1f) == 0) ? 0f : value;
        boolean changed = Float.compare(newRating, rating) != 0;
        rating = newRating;
        renderStars(true);
        if (changed && listener != null) {
            listener.onRatingChanged(this, newRating);
        }
    }

    private void renderStars(boolean fromUser) {
        for (int i = 0; i < stars.size(); i++) {
            boolean filled = i < rating;
            stars.get(i).setImageResource(filled ? filledStarRes : emptyStarRes);
            if (fromUser) {
                onStarChanged(stars.get(i), i, filled);
            }
        }
    }

    /**
     * Called for each star after a tap; subclasses animate it.
     */
    protected void onStarChanged(ImageView star, int index, boolean filled) {
    }
}
