/*
 * EditText with a clear icon in the right compound-drawable slot that shows while the field holds
 * text. The widget listens to its own text changes to toggle the icon and to forward the new text.
 * Its touch handler treats a release over the icon area as a request to empty the field and notify
 * the clear listener.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ef.english24_7.R;

public class DeletableEditText extends AppCompatEditText implements TextWatcher {

  private Drawable clearIcon;

  private OnTextChangedListener textChangedListener;

  private OnClearListener clearListener;

  private boolean clearable = true;

  public DeletableEditText(Context context) {
    this(context, null);
  }

  public DeletableEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ef.newlead.R.styleable.DeletableEditText, 0, 0);
    // Icon resource from the first DeletableEditText attribute, defaulting to ic_close. It is used
    // only if the layout sets no right drawable.
    final int resId = typedArray.getResourceId(0, R.drawable.ic_close);
    typedArray.recycle();

    clearIcon = getCompoundDrawables()[2];
    if (clearIcon == null) {
      clearIcon = ResourcesCompat.getDrawable(getResources(), resId, null);
    }
    // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant, draws
    // with the drawable's own bounds.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

    setClearIconVisible(false);
    addTextChangedListener(this);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (getCompoundDrawables()[2] != null) {
        // The hit zone is everything to the right of width minus total right padding, which covers
        // the icon plus its padding. Clearing the text triggers onTextChanged, which hides the
        // icon.
        if (event.getX() > (getWidth() - getTotalPaddingRight())) {
          setText(null);
          if (clearListener != null) clearListener.onClear();
        }
      }
    }

    return super.onTouchEvent(event);
  }

  /**
   * The icon is hidden either way. With true, it reappears on the next text change that leaves
   * text in the field.
   */
  public DeletableEditText setClearable(boolean clearable) {
    this.clearable = clearable;
    setClearIconVisible(false);
    return this;
  }

  public void setClearIconVisible(boolean visible) {
    Drawable x = visible ? clearIcon : null;
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    setClearIconVisible(clearable && s.length() > 0);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void afterTextChanged(Editable editable) {
    if (textChangedListener != null) {
      textChangedListener.onTextChange(editable.toString());
    }
  }

  public void setListener(OnClearListener listener) {
    this.clearListener = listener;
  }

  public DeletableEditText setTextChangedListener(OnTextChangedListener textChangedListener) {
    this.textChangedListener = textChangedListener;
    return this;
  }

  public interface OnClearListener {

    void onClear();
  }

  public interface OnTextChangedListener {

    void onTextChange(String text);
  }
}
