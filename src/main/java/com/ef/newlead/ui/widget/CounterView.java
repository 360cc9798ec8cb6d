/*
 * Animates a number shown as text from one value to another over time. Every animate call ends in
 * animateWithFormat, which stores the duration and format, cancels any running animator and starts
 * a new float ValueAnimator. Each frame goes first to an optional OnUpdateListener and otherwise
 * is formatted into the text. A DecimalFormat, when set, takes precedence over the printf-style
 * format string.
 */
package com.ef.newlead.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.ef.newlead.R;

import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView") public class CounterView extends TextView {

  /**
   * Animation length in milliseconds. init replaces it with the styled attribute, and every
   * animateFromTo or animateWithFormat call overwrites it. animateTo then reuses the last value.
   */
  private int duration = 1000;

  private OnUpdateListener onUpdateListener;

  private Runnable endAction;

  private String format;

  private float targetValue;

  private TimeInterpolator interpolator;

  private DecimalFormat decimalFormat;

  private ValueAnimator animator;

  public CounterView(Context context) {
    this(context, null);
  }

  public CounterView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public void setDecimalFormat(DecimalFormat decimalFormat) {
    this.decimalFormat = decimalFormat;
  }

  private void init(Context context, AttributeSet attrs) {
    interpolator = new AccelerateDecelerateInterpolator();

    // Reads the first attribute of the CounterView styleable as the duration, falling back to 1000
    // ms. recycle hands the array back, so it must not be read afterwards.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CounterView);
    duration = typedArray.getInt(0, 1000);
    typedArray.recycle();
  }

  public OnUpdateListener getOnUpdateListener() {
    return onUpdateListener;
  }

  public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
    this.onUpdateListener = onUpdateListener;
  }

  public CounterView setOnEndAction(Runnable uponEndAction) {
    this.endAction = uponEndAction;
    return this;
  }

  public void setInterpolator(TimeInterpolator interpolator) {
    this.interpolator = interpolator;
  }

  public void animateTo(float to) {
    animateWithFormat(0, to, duration, format);
  }

  /**
   * Passes the stored format. Because animateWithFormat keeps this duration, later animateTo calls
   * run with it too.
   */
  public void animateFromTo(float from, float to, int duration) {
    animateWithFormat(from, to, duration, format);
  }

  public void animateWithFormat(float from, float to, int duration, String format) {
    this.targetValue = to;
    this.duration = duration;
    this.format = format == null ? CounterView.defaultFormat : format;
    // Listeners are removed before cancel because cancel would otherwise report onAnimationEnd and
    // run endAction for the abandoned animation.
    if (animator != null) {
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
      animator.cancel();
    }
    final ValueAnimator va = ValueAnimator.ofFloat(from, to);
    animator = va;
    va.setDuration(duration);
    va.setInterpolator(interpolator);
    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        final float current = (float) animation.getAnimatedValue();
        // A listener returning true takes over the frame and the text is left unchanged. False, or
        // no listener at all, lets the view format the value itself.
        if (onUpdateListener == null || !onUpdateListener.onUpdate(current)) {
          updateText(current);
        }
      }
    });
    va.addListener(new AnimatorListenerAdapter() {

      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (endAction != null) {
          endAction.run();
        }
      }
    });
    va.start();
  }

  public void setFormat(int decimalPlaces) {
    this.format = formatFor(decimalPlaces);
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  /**
   * Builds a positional printf pattern. For example, 2 gives "%1$.2f", so 3.14159 renders as
   * "3.14".
   */
  public static String formatFor(int decimalPlaces) {
    return "%1$." + decimalPlaces + "f";
  }

  private void updateText(final float number) {
    setFormattedText(number, format);
  }

  private void setFormattedText(final float number, final String format) {
    if (decimalFormat != null) {
      setText(decimalFormat.format(number));
    } else {
      setText(String.format(format, number));
    }
  }

  public interface OnUpdateListener {

    boolean onUpdate(float number);
  }

  /**
   * Formats whole numbers, so 41.6 shows as "42". animateWithFormat uses it when it gets a null
   * format.
   */
  public static final String defaultFormat = formatFor(0);
}
