/*
 * TextView whose two shorter constructors chain into the three-argument one, which sets letter
 * spacing to 0.2 em after the superclass has applied XML attributes, so it replaces any
 * letterSpacing set in XML; setLetterSpacing needs API level 21 or later.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpacingTextView extends TextView {

    private float letterSpacing = 0.025f;
    private CharSequence placeholderText = "";

    public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLetterSpacing(0.2f);
    }

    public SpacingTextView(Context context) {
        this(context, null);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
