/*
 * Draws a square indicator that steps through three states: blank (0), a rotating three-quarter
 * arc (1) and a check mark that grows in (2). advanceState moves 0→1→2→0 and starts a
 * ValueAnimator for each drawn state; the animator writes its value into progress and invalidates,
 * so onDraw picks the drawing from state and reads progress. When the check animation ends with an
 * end listener set, the view returns to blank and notifies the listener on a later message-loop
 * pass.
 */
package com.ef.newlead.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ef.newlead.R;

import unnamed.UiUtils;

public class CheckProgressView extends View {

  public interface EndAnimationListener {
    void onEnd();
  }

  private int strokeColor;
  private float strokeWidth;
  private int radius;

  private float checkSize;
  private float centerY;
  private float centerX;
  private float rightArmY;
  private float rightArmX;
  private float leftArm;
  private float startX;
  private RectF arcBounds;
  private Paint paint;
  /**
   * Spinner rotation in degrees; it grows by 10 on every spinner draw, so spin speed follows the
   * redraw rate.
   */
  private int angle = 10;
  int state = 0;
  private ValueAnimator animator;
  /**
   * Animated value from 0 to 1, reset to 0 whenever a new animation starts.
   */
  float progress;
  EndAnimationListener endListener;

  public CheckProgressView(Context context) {
    this(context, null);
  }

  public CheckProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CheckProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
    invalidate();
  }

  public void setEndAnimationListener(EndAnimationListener listener) {
    endListener = listener;
  }

  /**
   * Reads the attributes specified in XML, if any.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckProgressView);
    // Index 1 is read as the stroke dimension (2dp by default) and index 0 as the stroke colour
    // (black by default).
    strokeWidth =
        array.getDimension(1, UiUtils.dpToPixels(getContext(), 2));
    strokeColor = array.getColor(0, Color.BLACK);
    array.recycle();

    arcBounds = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropping the listeners before cancelling keeps the end callback from advancing state or
    // notifying anyone after detach.
    endListener = null;
    clearAnimatorListeners();
    if (animator != null) {
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int desiredWidth = 400;
    int desiredHeight = 200;

    int width = measureDimension(desiredWidth, widthMeasureSpec);
    int height = measureDimension(desiredHeight, heightMeasureSpec);

    // The view is always square, using the smaller side; with the 400x200 defaults under AT_MOST
    // room it becomes 200x200.
    int size = Math.min(width, height);

    setMeasuredDimension(size, size);

    centerX = size / 2;
    centerY = size / 2;

    // Half the stroke is taken off so the arc stays inside the view; for size 200 and stroke 4,
    // centre is 100, radius 98 and startX 60.
    radius = (int) (centerX - strokeWidth / 2);
    // The check mark starts a fifth of the measured size left of the centre.
    startX = centerX - size / 5;

    arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
  }

  private int measureDimension(int defaultSize, int measureSpec) {
    int result = defaultSize;
    int size = MeasureSpec.getSize(measureSpec);
    int specMode = MeasureSpec.getMode(measureSpec);

    // EXACTLY uses the given size, AT_MOST caps the default by it, and UNSPECIFIED keeps the
    // default.
    if (specMode == MeasureSpec.EXACTLY) {
      result = size;
    } else if (specMode == MeasureSpec.AT_MOST) {
      result = Math.min(defaultSize, size);
    }
    return result;
  }

  @Override protected void onDraw(Canvas canvas) {
    switch (state) {
      case 0:
        // State 0 draws nothing and stops any running animation.
        if (animator != null) {
          animator.cancel();
        }
        return;
      case 1:
        drawSpinner(canvas);
        return;
      case 2:
        drawCheck(canvas);
        return;
    }
  }

  private void drawSpinner(Canvas canvas) {
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(strokeColor);

    canvas.save();
    angle += 10;
    canvas.rotate(angle, centerX, centerY);
    // A 270° arc rotated a little more each frame gives the spinning look.
    canvas.drawArc(arcBounds, 0, 270, false, paint);
    canvas.restore();
  }

  /**
   * Uses the paint style, colour and width set in drawSpinner.
   */
  private void drawCheck(Canvas canvas) {
    checkSize = progress * radius * 1.5f;
    leftArm = checkSize;
    rightArmX = checkSize;
    rightArmY = leftArm;

    float maxLenght = radius * 0.35f * 1.5f;

    // The left arm grows down-right and stops at 0.525 radius, which checkSize reaches exactly
    // when progress hits 0.35.
    float leftArm = Math.min(checkSize, maxLenght);
    canvas.drawLine(startX, centerY, startX + leftArm, centerY + leftArm, paint);

    if (progress >= 0.35f) {
      // The right arm starts at the left arm's end and rises as progress goes past 0.35; at
      // progress 1 it ends 0.45 radius above the centre line.
      rightArmY = leftArm - (radius * (progress - 0.35f) * 1.5f);

      // Moving the start back by half the stroke joins the two arms without a gap.
      canvas.drawLine(startX + leftArm - strokeWidth / 2, centerY + leftArm, startX + rightArmX,
          centerY + rightArmY, paint);
    }
  }

  public void advanceState() {
    int current = state;
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }

    if (current == 0) {
      state = 1;
      // The spinner animation loops forever and only stops when the state advances again.
      animator = startAnimation(0f, 1f, 500, true);
    } else if (current == 1) {
      state = 2;
      animator = startAnimation(0f, 1f, 500, false);
    } else {
      state = 0;
      invalidate();
    }
  }

  public ValueAnimator startAnimation(float from, float to, long duration, boolean shouldLoop) {
    progress = 0;
    // Detaches listeners from the previous animator, still held in the field here, so its end
    // event cannot act on the new state.
    clearAnimatorListeners();
    final ValueAnimator progressAnimator = ValueAnimator.ofFloat(from, to);
    if (shouldLoop) {
      progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
    progressAnimator.setDuration(duration);
    progressAnimator.setInterpolator(new DecelerateInterpolator());
    progressAnimator.addUpdateListener(animation -> {
      progress = (Float) animation.getAnimatedValue();
      invalidate();
    });
    progressAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        if (state==2 && endListener != null) {
          advanceState();
          post(() -> {
            if (endListener != null) {
              endListener.onEnd();
            }
          });
        }
      }
    });
    if (!progressAnimator.isRunning()) {
      progressAnimator.start();
    }
    return progressAnimator;
  }

  private void clearAnimatorListeners() {
    if (animator != null) {
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
    }
  }
}
