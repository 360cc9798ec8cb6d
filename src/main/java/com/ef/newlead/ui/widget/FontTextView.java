/*
 * TextView whose constructors all chain into the three-argument one, which, after the superclass
 * applies any XML attributes, resets line spacing to a multiplier of 1 with no extra and, on
 * Android 6.0 and later where setBreakStrategy exists, selects the simple break strategy.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with default line spacing and simple line breaking on Android 6.0 and later.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLineSpacing(0, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
    }
}
