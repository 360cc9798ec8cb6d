/*
 * One shared click listener that ignores taps. Setting it replaces whatever listener a recycled
 * view had before.
 */
package com.ef.newlead.ui.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    private static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }
}
