/*
 * Button whose constructors all chain into the three-argument one, which centers the text, applies
 * the default font through FontManager and sets letter spacing to 0.2 em. setOnClickListener never
 * installs a listener directly; it registers a DebouncedClickListener wrapping the given one.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.ef.english24_7.R;

import unnamed.FontManager;

/**
 * Safe button
 */
public class SafeButton extends Button {

    public SafeButton(Context context) {
        this(context, null);
    }

    public SafeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        setGravity(Gravity.CENTER);
        FontManager.getInstance().applyFont(this, getContext().getString(R.string.font_default));
        // setLetterSpacing needs API level 21 or later.
        setLetterSpacing(0.2f);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        super.setOnClickListener(new DebouncedClickListener(onClickListener));
    }
}
