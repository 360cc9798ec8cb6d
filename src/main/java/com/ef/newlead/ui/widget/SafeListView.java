/*
 * ListView whose single-argument addView and removeView overrides do nothing, so those calls
 * neither change the children nor reach AdapterView, which throws for them; the other overloads
 * keep ListView behavior.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Safe list view that ignores direct addView and removeView calls.
 */
public class SafeListView extends ListView {

    public SafeListView(Context context) {
        super(context);
    }

    public SafeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View view) {
    }

    @Override
    public void removeView(View view) {
    }
}
