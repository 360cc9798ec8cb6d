/*
 * A stateless click listener kept as one eagerly created instance, so every caller of getInstance
 * gets the same object.
 */
package com.ef.newlead.ui.fragment;

import android.view.View;

final class AsrSentenceSingletonListener implements View.OnClickListener {
    /**
     * It holds no fields, so one instance can serve any number of views.
     */
    private static final AsrSentenceSingletonListener INSTANCE = new AsrSentenceSingletonListener();

    private AsrSentenceSingletonListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // The host's panel listener only consumes the click.
    }
}
