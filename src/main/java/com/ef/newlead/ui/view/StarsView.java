/*
 * Relative layout of three star images that are filled from a score. The constructors chain to the
 * three-argument one, which inflates the layout and binds the fields, so setStars works right
 * after construction.
 */
package com.ef.newlead.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;

public class StarsView extends RelativeLayout {
    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_lesson_stars, this, true);
        ButterKnife.bind(this);
    }

    @BindView(R.id.lesson_star1)
    ImageView star1;

    @BindView(R.id.lesson_star2)
    ImageView star2;

    @BindView(R.id.lesson_star3)
    ImageView star3;

    /**
     * Each star fills at its own threshold, 60, 80 and 90, with lower scores showing it empty. A
     * score of 85 fills star1 and star2 and leaves star3 empty; any score below 60 leaves all
     * three empty.
     */
    public void setStars(int score) {
        star1.setImageResource(score < 60 ? R.drawable.icon_lesson_star_empty : R.drawable.icon_lesson_star);
        star2.setImageResource(score < 80 ? R.drawable.icon_lesson_star_empty : R.drawable.icon_lesson_star);
        star3.setImageResource(score < 90 ? R.drawable.icon_lesson_star_empty : R.drawable.icon_lesson_star);
    }
}
