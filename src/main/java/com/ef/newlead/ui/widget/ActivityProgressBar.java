/*
 * Compound view that inflates a title and a determinate progress bar into itself and shows step
 * progress as a "current/total" label plus a percentage fill. setProgress takes a zero-based
 * position.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;

public class ActivityProgressBar extends RelativeLayout {

    @BindView(R.id.activity_progress_title)
    FontTextView titleView;
    @BindView(R.id.activity_progressbar)
    ProgressBar progressbar;

    public ActivityProgressBar(Context context) {
        this(context, null);
    }

    public ActivityProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_progress_bar, this, true);
        ButterKnife.bind(this, rootView);
        progressbar.setIndeterminate(false);
        // Before Lollipop there is no progress tint list, so the progress drawable is tinted black
        // with a colour filter instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progressbar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            progressbar.setProgressTintList(ColorStateList.valueOf(Color.BLACK));
        }
    }

    public void setProgress(int position, int total) {
        // Position is zero-based: position 2 of 5 shows 3/5. The label is capped at total, so
        // position 5 of 5 still shows 5/5.
        titleView.setText(String.format("%d/%d", Math.min(position + 1, total), total));
        // The percentage is computed in integers, so position 2 of 5 gives 300 / 5 = 60. Total
        // must not be zero, or the division throws ArithmeticException.
        int progress = (position + 1) * 100 / total;
        progressbar.setProgress(progress);
    }

}
