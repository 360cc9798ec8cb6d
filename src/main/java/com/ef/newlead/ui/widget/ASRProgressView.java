// App class absent from the first commit: instruction and timed result line of the speaking and answering tasks.
package com.ef.newlead.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ef.english24_7.R;

import unnamed.UiUtils;

/**
 * Instruction line above a speaking or answering task. A result (correct or wrong, with its
 * caption) replaces the instruction for a moment while a thin bar runs out; then the listener's
 * onFinished is called, and the caller usually puts the instruction back with reset or refresh.
 */
public class ASRProgressView extends LinearLayout {

    public interface ProgressListener {
        void onFinished();
    }

    /**
     * How long a result stays on screen, in milliseconds.
     */
    private static final long RESULT_DURATION = 1500L;
    private static final int PROGRESS_MAX = 1000;

    private final TextView textView;
    private final ProgressBar resultBar;
    private final int textColor;
    private final int correctColor;
    private final int wrongColor;

    private CharSequence instruction;
    private ProgressListener listener;
    /**
     * The view the shown result is about; the result is announced on it for accessibility.
     */
    private View target;
    private ValueAnimator resultAnimator;

    public ASRProgressView(Context context) {
        this(context, null);
    }

    public ASRProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ASRProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = UiUtils.dpToPixels(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        resultBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        resultBar.setMax(PROGRESS_MAX);
        resultBar.setVisibility(INVISIBLE);
        addView(resultBar, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPixels(context, 2)));

        textColor = textView.getCurrentTextColor();
        correctColor = ContextCompat.getColor(context, R.color.correct_green);
        wrongColor = ContextCompat.getColor(context, R.color.error_red);
    }

    /**
     * Sets the instruction; it is shown at once unless a result is showing.
     */
    public ASRProgressView setInstruction(CharSequence instruction) {
        this.instruction = instruction;
        if (!isShowingResult()) {
            refresh();
        }
        return this;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Shows or hides the text line (instruction or result) right away.
     */
    public void setResultVisibleNow(boolean visible) {
        textView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows the caption in green or red for RESULT_DURATION, then calls the listener once. A newer
     * result or a reset ends the previous one without calling the listener.
     */
    public void setResult(boolean correct, CharSequence caption) {
        cancelResult();
        setVisibility(VISIBLE);
        textView.setText(caption);
        textView.setTextColor(correct ? correctColor : wrongColor);
        if (target != null) {
            target.announceForAccessibility(caption);
        }

        resultBar.setProgress(PROGRESS_MAX);
        resultBar.setVisibility(VISIBLE);
        resultAnimator = ValueAnimator.ofInt(PROGRESS_MAX, 0);
        resultAnimator.setDuration(RESULT_DURATION);
        resultAnimator.addUpdateListener(animation -> resultBar.setProgress((Integer) animation.getAnimatedValue()));
        resultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultAnimator = null;
                resultBar.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        resultAnimator.start();
    }

    /**
     * Shows the instruction again in the normal colour.
     */
    public ASRProgressView refresh() {
        textView.setTextColor(textColor);
        textView.setText(instruction);
        return this;
    }

    /**
     * Drops any result still showing and makes the view visible with the instruction.
     */
    public ASRProgressView reset() {
        cancelResult();
        setVisibility(VISIBLE);
        return refresh();
    }

    /**
     * Starts a new task: the instruction shows and the view fades in.
     */
    public void start() {
        reset();
        setAlpha(0f);
        animate().alpha(1f).setDuration(300L);
    }

    /**
     * Drops any result still showing and hides the view until the next reset or start.
     */
    public void hide() {
        cancelResult();
        refresh();
        setVisibility(INVISIBLE);
    }

    private boolean isShowingResult() {
        return resultAnimator != null;
    }

    private void cancelResult() {
        if (resultAnimator != null) {
            ValueAnimator animator = resultAnimator;
            resultAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
        }
        resultBar.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelResult();
        super.onDetachedFromWindow();
    }
}
